/*
 * Shows one preview per ColorMatrixColorFilter in a RecyclerView, each preview being the shared
 * ImageUtils.filterPreviewBitmap tinted with that filter. A tap records the row as selected,
 * passes its position to the registered callback and rebinds all rows, so only the selected row
 * shows its mark. setCallback must be called before any row is tapped, because the click handler
 * calls the callback directly.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.utils.ImageUtils;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * The filters array fixes the row count, and position n is tinted with filters[n].
     */
    Activity activity;ColorMatrixColorFilter [] filters;

    @Override
    public int getItemCount() {
        return filters.length;
    }

    private ItemClickListener<ArrayList<String>, Integer, String, Activity> callback;

    /**
     * Position of the marked row. It starts at 0, so the first filter shows as selected before any
     * tap.
     */
    private int selected=0;

    public  FilterAdapter(Activity activity, ColorMatrixColorFilter [] filters){
        this.activity=activity;
        this.filters=filters;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((FilterAdapter.FilterHolder) holder, position);
    }



    /**
     * Binds one row: its click handler, its tinted preview and the visibility of its selection
     * mark.
     */
    public void bindHolder(FilterAdapter.FilterHolder holder, final int position) {

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selected=position;
                // Only the position carries data; the list argument is null and the string is
                // empty.
                callback.onItemClick(null,position, "",activity);
                // Rebinds every row so the mark leaves the old row and appears on the new one.
                notifyDataSetChanged();
            }
        });


        // Every preview shares ImageUtils.filterPreviewBitmap; it must be set before the list binds.
        holder.logo.setImageBitmap(ImageUtils.filterPreviewBitmap);
        holder.logo.setColorFilter(filters[position]);

        // Unmarked rows use GONE rather than INVISIBLE, so the mark takes no space in them.
        if(selected==position)
            holder.selectedMark.setVisibility(View.VISIBLE);
        else
            holder.selectedMark.setVisibility(View.GONE);


    }


    /**
     * Takes a raw ItemClickListener; the field it is stored in is typed for ArrayList<String>,
     * Integer, String and Activity.
     */
    public void setCallback(ItemClickListener callback) {

        this.callback = callback;

    }

    public FilterAdapter.FilterHolder createHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
        return new FilterAdapter.FilterHolder(view);
    }

    /**
     * Looks up the row's views once, when RecyclerView creates the holder.
     */
    public class FilterHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView logo;
        public View selectedMark;
        public LinearLayout rootView;

        public FilterHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txtTitle);
            logo = (ImageView) itemView.findViewById(R.id.imgLogo);
            selectedMark = itemView.findViewById(R.id.isSelected);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootview);

        }
    }
}
