/*
 * RecyclerView adapter that shows a list of other apps. Each row has a title in a bundled bold
 * font and an icon that Glide fetches from a remote folder. Tapping a row builds a store details
 * URL for that entry and opens it through openUrl with an ACTION_VIEW intent. onCreateViewHolder
 * and onBindViewHolder only delegate to inflateViewHolder and bindItem.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.model.ThemeInfo;

import java.util.ArrayList;

/**
 * Lists ThemeInfo entries: the title is shown, the iconName names the icon file and the appId is
 * used as the store package id.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    Activity activity;
    ArrayList<ThemeInfo> items;
    private Typeface typeface;

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView logo;

        public AppViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            logo = itemView.findViewById(R.id.imgLogo);
        }
    }

    public AppListAdapter(ArrayList<ThemeInfo> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        // The font is loaded from assets once per adapter and shared by every row.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    public void bindItem(final AppViewHolder holder, final int position) {

        holder.title.setText(items.get(position).getTitle());
        holder.title.setTypeface(typeface);

        // The icon URL is the fixed base folder plus the entry's icon name, cropped to fill the
        // ImageView. The setResource override only calls super, so the bitmap is set unchanged.
        Glide.with(activity).load("http://moreapps.example/MoreApp/OR/AllIcons/" + items.get(position).getIconName()).asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.logo) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the position captured when the row was bound; it is not read again at
                // click time.
                openUrl("https://play.google.com/store/apps/details?id=" + items.get(position).getAppId());
            }
        });
    }

    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened page out of the back stack. NEW_DOCUMENT together with
        // MULTIPLE_TASK starts it as a new task on every tap instead of reusing an earlier one.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can show the page: nothing is started
            Log.e("AppListAdapter", "openUrl: no app for " + url);
        }
    }

    public AppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params be resolved.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_list_row, parent, false);
        return new AppViewHolder(v);
    }
}
