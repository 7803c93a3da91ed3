/*
 * Shows the shared ImageUtils.posterItems list as square thumbnails and lets the user download
 * each full image into an "unsplash" folder under the stored temp path. When a row is bound, the
 * code checks whether that image's file is already on disk. If it is, the local copy is shown and
 * tapping the row reports the file path to the listener. If it is not, the remote thumbnail is
 * shown with a download overlay. Tapping the overlay starts a download, guarded by one ready flag
 * shared by all rows. When the download ends or fails, the whole list is rebound so each row
 * checks its file again.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;

public class BackgroundAdapter2 extends RecyclerView.Adapter<BackgroundAdapter2.ViewHolder> {


    /**
     * Pixel width and height applied to each thumbnail and overlay on bind; it stays 0 until the
     * constructor or setItemSize sets it.
     */
    int itemSize = 0;
    Activity activity;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> listener;
    /**
     * True while no download is running. It is shared by every row, so only one download can be in
     * progress at a time.
     */
    private boolean ready = true;
    private PreferenceHelper storage;


    public BackgroundAdapter2(android.support.v4.app.FragmentActivity activity, int itemSize) {
        this.activity = activity;
        this.itemSize = itemSize;
        storage = new PreferenceHelper(activity);
    }


    @Override
    public int getItemCount() {
        // The count follows the static list, so changes to that list need refresh or
        // notifyDataSetChanged to show.
        return ImageUtils.posterItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type is the position, a holder is only reused for the same position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindThumbnail(viewHolder, position);
    }

    public void bindThumbnail(final ViewHolder holder, final int position) {
        // The progress bar is hidden on every bind, so the rebind after a download ends also
        // clears it.
        holder.progressBar.setVisibility(View.GONE);
        final String imgThumbUrl = ImageUtils.posterItems.get(position).getThumbnailUrl();

        // The same path is rebuilt in the row's click handler and used as the download target; all
        // three places must stay in step.
        final File file = new File(storage.getString(ImageUtils.tempFilePath) + "/unsplash/" + ImageUtils.posterItems.get(position).getImageName());


        // Show the downloaded copy when present, otherwise the remote thumbnail with a download overlay
        if (file.exists()) {
            holder.downloadOverlay.setVisibility(View.GONE);
            Glide.with(activity).load(file.getPath()).thumbnail(0.1f)
                    .dontAnimate().centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.transparent).into(holder.thumbnail);

        } else {
            holder.downloadOverlay.setVisibility(View.VISIBLE);
            Glide.with(activity).load(imgThumbUrl).thumbnail(0.1f)
                    .dontAnimate().centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.transparent).into(holder.thumbnail);
        }


        // The existing layout params are changed in place, which makes each thumbnail and overlay
        // a square of itemSize pixels.
        holder.thumbnail.getLayoutParams().height = itemSize;
        holder.thumbnail.getLayoutParams().width = itemSize;
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.downloadOverlay.getLayoutParams().height = itemSize;
        holder.downloadOverlay.getLayoutParams().width = itemSize;

        holder.mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The path is rebuilt when the row is tapped, so a file downloaded after this row
                // was bound is still found.
                File localFile = new File(storage.getString(ImageUtils.tempFilePath) + "/unsplash/" + ImageUtils.posterItems.get(position).getImageName());
                // Nothing happens when the file is missing. The listener must be set before the
                // first tap on a downloaded row.
                if (localFile.exists())
                    listener.onItemClick(null, position, localFile.getPath(), activity);

            }
        });

        holder.downloadOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnected()) {
                    if (ready) {
                        // The flag is cleared before the request starts, so a second overlay tap
                        // meanwhile only shows the wait toast.
                        ready = false;
                        holder.progressBar.setVisibility(View.VISIBLE);
                        String url = ImageUtils.posterItems.get(position).getImageUrl();
                        File outFolder = new File(storage.getString(ImageUtils.tempFilePath) + "/unsplash/");
                        String imageName = ImageUtils.posterItems.get(position).getImageName();
                        holder.downloadOverlay.setVisibility(View.GONE);
                        downloadImage(url, outFolder.getPath(), imageName);


                    } else {
                        Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(activity, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Downloads with AndroidNetworking into outPath under fileName. Both callbacks reset ready and
     * rebind every row. After an error the file is still missing, so the row shows its overlay
     * again.
     */
    public void downloadImage(String url, String outPath, String fileName) {
        com.androidnetworking.AndroidNetworking.download(url, outPath, fileName).build().startDownload(new com.androidnetworking.interfaces.DownloadListener() {
            @Override
            public void onDownloadComplete() {
                ready = true;
                notifyDataSetChanged();
                Log.e("BackgroundAdapter", "onDownloadComplete: ");
            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                ready = true;
                notifyDataSetChanged();

                Log.e("BackgroundAdapter", "onError: ");
                Toast.makeText(activity, "Network Error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.background_image_listrow, viewGroup, false));
        viewGroup.setId(viewType);
        viewGroup.setFocusable(false);
        viewGroup.setFocusableInTouchMode(false);
        return holder;
    }


    /**
     * Applies only to rows bound afterwards; call refresh to resize the rows already visible.
     */
    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }


    public void refresh() {
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout downloadOverlay;
        LinearLayout mainContainer;
        ProgressBar progressBar;
        ImageView thumbnail;


        public ViewHolder(View itemView) {
            super(itemView);
            this.downloadOverlay = (RelativeLayout) itemView.findViewById(R.id.imgDownload);
            this.thumbnail = ((ImageView) itemView.findViewById(R.id.thumbnail_image));
            this.mainContainer = (LinearLayout) itemView.findViewById(R.id.main);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.downloadProgress);
        }
    }
}
