/*
 * Supplies square grid cells for a list of ImageChoice paths. Each image is loaded by Glide at 200
 * by 200 pixels and fades in over one second. setSize gives the cell edge in pixels, and each
 * getView call applies it to width and height after inflating a new row and holder.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.model.ImageChoice;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * The inflater is static, so all instances share it, and each new adapter replaces it with its
     * own activity's inflater.
     */
    private static LayoutInflater inflater = null;
    Activity activity;
    protected int size;
    ArrayList<ImageChoice> items;

    public ImageGridAdapter(android.support.v4.app.FragmentActivity activity, ArrayList<ImageChoice> items) {
        this.items = items;
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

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
        // Returns the position itself, not the ImageChoice at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageHolder holder = new ImageHolder();

        View rowView;

        rowView = inflater.inflate(R.layout.image_grid_row, null);
        holder.image = (ImageView) rowView.findViewById(R.id.image_view_image_select);
        // Clears any earlier Glide request on this image view before the new path loads.
        Glide.clear(holder.image);
        Glide.with(activity)
                .load(items.get(position).path)
                .placeholder(R.color.transparent)
                .override(200, 200)
                .crossFade()
                .fitCenter()
                .into(holder.image);

        // size is 0 until setSize is called, and then cells have no area.
        holder.image.getLayoutParams().width = size;
        holder.image.getLayoutParams().height = size;
        fadeIn(holder.image);

        return rowView;
    }


    public class ImageHolder {

        ImageView image;

    }

}
