/*
 * Shows a row of cover images from an array of drawable resource ids and highlights one chosen
 * item by swapping in the entry at the same index of ImageUtils.coverSizeSelectedIcons. A tap
 * stores the position as selected, reports it to the registered ItemClickListener with a null list
 * and an empty string, then rebinds every row so the old highlight reverts to its plain image.
 * setOnItemClickListener has to be called before any row is tapped, because the click handler
 * calls the listener without a check.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.utils.ImageUtils;

import java.util.ArrayList;

public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverViewHolder> {

    private ItemClickListener<ArrayList<String>, Integer, String, Activity> itemClickListener;
    Activity activity;
    int[] covers;
    /**
     * Starts at 0, so the first cover is drawn highlighted before the user taps anything.
     */
    private int selectedPosition = 0;

    public CoverAdapter(int[] covers, Activity activity) {

        this.covers = covers;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return covers.length;
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCoverViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CoverViewHolder holder, int position) {
        bindCover(holder, position);
    }

    public void bindCover(CoverViewHolder holder, final int position) {


        // A new listener is set on each bind, so a recycled holder always captures the position it
        // is now showing.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                selectedPosition = position;
                itemClickListener.onItemClick(null, position, "", activity);

                // A full refresh is used because the adapter does not keep the previous index, and
                // the old row must be rebound to its plain image.
                notifyDataSetChanged();
            }
        });

        holder.image.setImageResource(covers[position]);


        // coverSizeSelectedIcons is read by the same index as covers, so it needs at least as many
        // entries as covers; with 4 covers, indexes 0 to 3 must exist there.
        if (selectedPosition == position) {

            holder.image.setImageResource(ImageUtils.coverSizeSelectedIcons[position]);

        } else {

            holder.image.setImageResource(covers[position]);
        }


    }


    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CoverViewHolder createCoverViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_cover_item, parent, false);


        return new CoverViewHolder(view);
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public LinearLayout rootView;


        public CoverViewHolder(View itemView) {
            super(itemView);


            image = (ImageView) itemView.findViewById(R.id.imgLogo);
            rootView = itemView.findViewById(R.id.rootview);

        }
    }
}
