/*
 * Lists control icons in a RecyclerView, showing the selectedIcons entry for the selected position
 * and the icons entry for every other row. Rows whose checked entry is false are hidden. A tap
 * makes its row selected, reports the position to the callback and rebinds all rows so the icons
 * swap. The three arrays are read at the same index, so selectedIcons and checked must be at least
 * as long as icons.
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

public class ImageControlAdapter extends RecyclerView.Adapter {

    /**
     * Selected position. The constructor sets it first, and each tap changes it.
     */
    int selected=0;
    int[] icons,selectedIcons;
    Activity activity;

    /**
     * Per-position visibility flags. A null entry throws when it is unboxed in bindHolder.
     */
    Boolean[] checked;

    @Override
    public int getItemCount() {
        // The row count comes from icons, so hidden rows still count.
        return icons.length;
    }

    private ItemClickListener<ArrayList<String>, Integer, String, Activity> callback;

    public ImageControlAdapter(Activity activity, int[] icons, int[] selectedIcons, Boolean[] checked, int selected){
         this.icons=icons;this.selectedIcons=selectedIcons;
         this.activity=activity;
         this.checked=checked;
         this.selected=selected;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
       }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((ImageControlAdapter.ControlHolder) holder, position);
    }



    public void bindHolder(ImageControlAdapter.ControlHolder holder, final int position) {

        // Hidden rows are still bound; GONE only removes them from the layout.
        if(checked[position])
            holder.rootView.setVisibility(View.VISIBLE);
        else
            holder.rootView.setVisibility(View.GONE);

        // For example, with selected at 2, row 2 shows selectedIcons[2] and row 0 shows icons[0].
        if(selected==position)
           holder.icon.setImageResource(selectedIcons[position]);
        else
            holder.icon.setImageResource(icons[position]);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selected=position;
                // The callback must already be set through setCallback. Only the position carries
                // data.
                callback.onItemClick(null,position, "",activity);
                // Rebinds all rows so the previously selected row goes back to its plain icon.
                notifyDataSetChanged();
            }
        });
    }


    public void setCallback(ItemClickListener callback) {

        this.callback = callback;

    }

    public ImageControlAdapter.ControlHolder createHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_control_item, parent, false);
        return new ImageControlAdapter.ControlHolder(view);
    }

    public class ControlHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public LinearLayout rootView;

        public ControlHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            icon = (ImageView) itemView.findViewById(R.id.imgLogo);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootview);

        }
    }
}
