/*
 * Shows poster templates as image cards. Each template's title is the name of a drawable resource
 * in the app package, looked up by name each time a card is bound. Tapping a card passes its
 * position to the registered listener, with a null list and the literal string "null".
 * setOnItemClickListener has to be called before the first tap, because the handler calls the
 * listener without a check.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.model.PosterTemplate;

import java.util.ArrayList;

public class PosterListAdapter extends RecyclerView.Adapter<PosterListAdapter.PosterViewHolder> {

    ArrayList<PosterTemplate> posters;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> itemClickListener;
    Activity activity;
    String categoryName;

    public PosterListAdapter(ArrayList<PosterTemplate> posters, String categoryName, Activity activity) {
        this.categoryName = categoryName;
        this.posters = posters;
        this.activity = activity;
    }


    @Override
    public int getItemCount() {
        return posters.size();
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPosterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PosterViewHolder holder, int position) {
        bindPoster(holder, position);
    }

    public void bindPoster(final PosterViewHolder holder, final int position) {

        // A new listener is attached on every bind, so a recycled card reports the position it
        // currently shows.
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemClickListener.onItemClick(null, position, "null", activity);

            }
        });
        PosterTemplate template = posters.get(position);
        // getIdentifier returns 0 when no drawable has the title as its name; it searches the
        // "drawable" type in this app's own package.
        final int imageId = activity.getResources().getIdentifier(template.getTitle(), "drawable", activity.getPackageName());

        // thumbnail(0.1f) shows a one-tenth-size preview first, and no_image covers both loading
        // and failed loads.
        Glide.with(activity).load(imageId).thumbnail(0.1f).dontAnimate().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.image);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public PosterViewHolder createPosterViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poster_listrow, parent, false);


        return new PosterViewHolder(view);
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        CardView header;

        public PosterViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            header = itemView.findViewById(R.id.header);


        }
    }
}
