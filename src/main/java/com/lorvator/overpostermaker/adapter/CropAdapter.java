/*
 * RecyclerView adapter for a strip of crop options drawn from two parallel drawable arrays. Each
 * position shows its normal thumbnail, except the selected one, which shows the matching entry in
 * selectedThumbnails. Tapping a row records it as selected, tells the listener, and redraws the
 * whole list so only one row looks selected.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.listener.ItemClickListener;

import java.util.ArrayList;

public class CropAdapter extends RecyclerView.Adapter<CropAdapter.CropViewHolder> {

    Activity activity;
    int[] thumbnails;
    int[] selectedThumbnails;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> listener;
    /**
     * Starts at 0, so the first option is drawn as selected before any tap.
     */
    private int selected = 0;

    public class CropViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public LinearLayout root;
        public TextView title;

        public CropViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            image = itemView.findViewById(R.id.imgLogo);
            root = itemView.findViewById(R.id.rootview);
        }
    }

    /**
     * selectedThumbnails must have at least as many entries as thumbnails, since both arrays are
     * indexed by the same position.
     */
    public CropAdapter(int[] thumbnails,int[] selectedThumbnails, Activity activity) {
        this.thumbnails = thumbnails;
        this.selectedThumbnails = selectedThumbnails;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }

    @Override
    public CropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final CropViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    public void bindItem(final CropViewHolder holder, final int position) {

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: selected is set before the listener runs and before the redraw,
                // so both see the new choice. The listener gets only the position, with null data
                // and an empty string, and setListener must have been called before any tap.
                selected = position;
                listener.onItemClick(null, position, "", activity);
                notifyDataSetChanged();
            }
        });

        if (selected == position) {
            holder.image.setImageResource(selectedThumbnails[position]);
        } else {
            holder.image.setImageResource(thumbnails[position]);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public CropViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crop_item, parent, false);
        return new CropViewHolder(v);
    }
}
