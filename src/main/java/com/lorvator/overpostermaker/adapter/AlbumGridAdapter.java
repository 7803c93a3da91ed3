/*
 * Supplies grid cells for a list of TemplateInfo entries, each cell showing the entry's bucketName
 * as a label and its coverPath loaded by Glide into a square image. The owner gives the cell edge
 * through setSize, and getView applies that edge to every image before starting a one-second
 * fade-in. Each getView call inflates a new row and builds a new holder.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.model.TemplateInfo;

import java.util.ArrayList;

public class AlbumGridAdapter extends BaseAdapter {
    /**
     * Set once in the constructor from the activity's layout inflater service.
     */
    private LayoutInflater inflater = null;
    private Typeface typeface;
    Activity activity;
    /**
     * Edge length in pixels, used for both the width and the height of each image; it stays 0
     * until setSize is called.
     */
    protected int size;
    ArrayList<TemplateInfo> items;


    /**
     * Each instance keeps its own activity's inflater.
     */
    public AlbumGridAdapter(android.support.v4.app.FragmentActivity activity, ArrayList<TemplateInfo> items) {
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Fades the view from fully transparent to opaque over 1000 ms. It runs on every getView call,
     * so a cell that is built again while scrolling fades in again.
     */
    private void fadeIn(View imageView) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        imageView.startAnimation(anim);
    }

    public void setSize(int size) {

        this.size = size;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the TemplateInfo at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlbumHolder holder = new AlbumHolder();
        // The bold font is loaded from assets on each getView call.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        View rowView;

        rowView = inflater.inflate(R.layout.album_grid_row, null);
        holder.title = (TextView) rowView.findViewById(R.id.text_view_album_name);
        holder.image = (ImageView) rowView.findViewById(R.id.image_view_album_image);
        // The label shows bucketName while coverPath is passed to the image loader.
        holder.title.setText(items.get(position).bucketName);
        holder.title.setTypeface(typeface);

        // Cancels any pending Glide load on this image view before the new load starts.
        Glide.clear(holder.image);
        // Glide decodes the cover at 200 by 200 pixels and fits it inside the view, whose size is
        // set just below.
        Glide.with(activity)
                .load(items.get(position).coverPath)
                .placeholder(R.color.transparent)
                .override(200, 200)
                .crossFade()
                .fitCenter()
                .into(holder.image);

        // Width and height take the same value, so cells are square. With size 0 the image has no
        // area.
        holder.image.getLayoutParams().width = size;
        holder.image.getLayoutParams().height = size;
        fadeIn(holder.image);

        return rowView;
    }


    public class AlbumHolder {
        TextView title;
        ImageView image;

    }

}
