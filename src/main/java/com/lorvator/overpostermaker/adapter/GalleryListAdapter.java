/*
 * Feeds LabelHolder image paths to a list view, one thumbnail per row. Rows are reused through
 * convertView, with a GalleryHolder kept as the view's tag. Each thumbnail is loaded by Glide and
 * faded in over one second.
 */
package com.lorvator.overpostermaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.model.LabelHolder;

import java.util.ArrayList;

public class GalleryListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LabelHolder> items;
    LayoutInflater inflater;

    public GalleryListAdapter(Context context, ArrayList<LabelHolder> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    private void fadeIn(View imageView) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        imageView.startAnimation(anim);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Neither getItem nor getItemId gives data: they return null and 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GalleryHolder holder = null;
        // A row is inflated and tagged with a new holder only when there is none to reuse. A
        // recycled row gives its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gallery_listrow, null);
            holder = new GalleryHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail_image);

            convertView.setTag(holder);
        } else {
            holder = (GalleryHolder) convertView.getTag();
        }


        // Glide shows a tenth-size thumbnail first, then the full image fitted to the view. A
        // failed load shows no_image.
        Glide.with(context).load(items.get(position).getPath())
                .thumbnail(0.1f)
                .dontAnimate()
                .fitCenter()
                .placeholder(R.color.transparent)
                .error(R.drawable.no_image).
                into(holder.thumbnail);

        // This also runs for recycled rows, so each rebind fades the thumbnail in again.
        fadeIn(holder.thumbnail);


        return convertView;
    }


    public class GalleryHolder {

        ImageView thumbnail;

    }

}
