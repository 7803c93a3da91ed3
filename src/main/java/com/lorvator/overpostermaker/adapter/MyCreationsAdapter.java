/*
 * Shows a grid of the user's saved posters. The title of each PosterTemplate holds the URI string
 * of its saved image, which Glide loads as a thumbnail. Tapping a thumbnail opens
 * ImageEditorActivity with the grid position and the extras that mark an existing user poster. The
 * delete button opens a confirmation dialog; on yes, the poster's row is removed from
 * PosterDatabase by its category id, and only if that succeeds are the image file deleted, the
 * item removed and the grid refreshed. Deletes remove items from the same list object the caller
 * passed in.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.activity.ImageEditorActivity;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.utils.BillingUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyCreationsAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<PosterTemplate> items;
    int gridWidth;

    public MyCreationsAdapter(Activity activity, ArrayList<PosterTemplate> items, int gridWidth) {

        this.activity = activity;
        this.items = items;
        this.gridWidth = gridWidth;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImagePair holder;

        // The holder is kept in the view's tag, so recycled views skip the findViewById lookups.
        if (convertView == null) {
            holder = new ImagePair();

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_itemthumb, null);
            holder.first = convertView.findViewById(R.id.image);
            holder.second = convertView.findViewById(R.id.btnDeleteCreation);

            convertView.setTag(holder);
        } else {
            holder = (ImagePair) convertView.getTag();
        }

        holder.first.setId(position);
        // The title is used directly as the image source. thumbnail(0.1f) shows a one-tenth-size
        // preview first, and no_image is shown both while loading and when the load fails.
        Glide.with(activity).load(items.get(position).getTitle()).thumbnail(0.1f).dontAnimate().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.first);


        // Both listeners are replaced on every getView, so a recycled view always acts on the
        // position it currently shows.
        holder.second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDeleteDialog(position);

            }
        });

        holder.first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, ImageEditorActivity.class);
                // The editor receives the grid position, with the existing-poster flag set to
                // true, the category "USER" and the free-template value "FREE_TEMP".
                intent.putExtra(ImageUtils.positionKey, position);
                intent.putExtra(ImageUtils.existingPosterKey, true);
                intent.putExtra(ImageUtils.tempCategoryKey, "USER");
                intent.putExtra(ImageUtils.freeTempKey, "FREE_TEMP");
                activity.startActivity(intent);
            }
        });


        return convertView;
    }

    public void showDeleteDialog(final int position) {

        final Dialog dialog = new Dialog(activity, R.style.ThemeWithCornersBlackExitApp);
        dialog.setContentView(R.layout.delete_image);
        // Not cancelable, so the back key and touches outside do not close it; only the two
        // buttons do.
        dialog.setCancelable(false);

        LinearLayout main = dialog.findViewById(R.id.main);
        Button btnNo = dialog.findViewById(R.id.btnno);
        Button btnYes = dialog.findViewById(R.id.btnyes);
        BillingUtils.setupLayout(main, activity);


        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PosterTemplate poster = items.get(position);


                PosterDatabase db = PosterDatabase.getInstance(activity);

                // The database row is keyed by getCategoryId. If the delete reports failure, the
                // dialog just closes and neither the file nor the list changes.
                boolean deleted = db.deletePoster(poster.getCategoryId());
                db.close();
                if (deleted) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();

                    // The stored title is parsed back into a Uri, and its path names the file to
                    // remove.
                    deleteImageFile(Uri.parse(poster.getTitle()));
                    // Removes by object rather than by index, so the captured position is used
                    // only to look the poster up.
                    items.remove(poster);
                    notifyDataSetChanged();
                }

                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Makes up to three attempts, each only while the file still exists: a plain delete, a delete
     * through the canonical path, and finally Context.deleteFile with the bare name, which only
     * reaches the app's private files directory. It returns the result of the last attempt. On any
     * exception it shows an error toast and returns the last result it reached.
     */
    private boolean deleteImageFile(Uri fileUri) {
        boolean deleted = false;

        try {
            // Try to delete the file directly, then via its canonical path, then from app storage
            File file = new File(fileUri.getPath());
            deleted = file.delete();
            if (file.exists()) {
                try {
                    deleted = file.getCanonicalFile().delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    deleted = activity.deleteFile(file.getName());
                }
            }

            // Notify the media scanner to remove the file; the scanner takes a file URI
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The broadcast is sent even when no attempt removed the file.
            intent.setData(Uri.fromFile(file));
            activity.sendBroadcast(intent);

        } catch (Exception e) {

            Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();

        }

        return deleted;

    }

}
