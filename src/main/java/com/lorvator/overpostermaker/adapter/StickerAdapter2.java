/*
 * Shows a sticker grid that combines bundled drawables with downloadable files. Positions below
 * imageResIds.length show bundled resources. Later positions map to itemNames: they show a local
 * file from the sticker/<categoryName>/ folder under the tempFilePath preference when it exists,
 * and otherwise the remote image with a download button. Positions above 9 are drawn dimmed and
 * locked unless the isUnlockSticker preference is true, or ImageUtils.previousPosition and
 * currentPosition match this position and category. For downloadable items the listener's Boolean
 * is true while the sticker is still locked; bundled items always report false. Downloads use
 * AndroidNetworking behind a single-download guard and refresh the whole grid when they end.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.PreferenceHelper;

import java.io.File;
import java.util.List;

public class StickerAdapter2 extends RecyclerView.Adapter<StickerAdapter2.StickerViewHolder> {

    List<String> itemNames;
    int[] imageResIds;
    Activity activity;
    boolean enabled = false;
    int selectedPosition = 0;
    /**
     * Fixed at construction as bundled count plus name count. For example, 12 bundled and 8 names
     * give 20 rows; a null itemNames gives only the bundled rows.
     */
    int itemCount = 0;
    /**
     * Shared by all rows, so only one sticker download runs at a time; both download callbacks set
     * it back to true.
     */
    private boolean canDownload = true;
    private String categoryName;
    private PreferenceHelper prefs;
    /**
     * Compared with ImageUtils.currentPosition to decide whether the one-time unlock applies to
     * this adapter's category.
     */
    private int category;
    private ItemClickListener<Boolean, Integer, String, Activity> itemClickListener;

    public StickerAdapter2(Activity activity, int[] imageResIds, List<String> itemNames, String categoryName, int category) {

        this.activity = activity;
        this.itemNames = itemNames;
        this.category = category;
        this.imageResIds = imageResIds;
        this.categoryName = categoryName;
        this.prefs = new PreferenceHelper(this.activity);
        if (itemNames != null)
            itemCount = itemNames.size() + imageResIds.length;
        else itemCount = imageResIds.length;

        Log.e("StickerAdapter", "StickerAdapter: category " + category + "  categoryName: " + categoryName);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Each position gets its own view type, so a holder is only ever reused for the same position.
     * This limits how much state one sticker can carry into another sticker's row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        bindSticker(holder, position);
    }

    public void bindSticker(final StickerViewHolder holder, final int position) {

        // Cleared on each bind; a spinner started by a download click disappears when the
        // completion refresh rebinds the row.
        holder.progressBar.setVisibility(View.INVISIBLE);


        // Bundled stickers come first, downloadable ones follow
        if (position < imageResIds.length) {

            holder.downloadButton.setVisibility(View.GONE);

            Glide.with(activity).load(imageResIds[position]).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.image);

        } else {
            // Maps into itemNames past the bundled block; with 12 bundled stickers, position 14
            // reads itemNames.get(2).
            int modPosition = position - imageResIds.length;

            String url = ImageUtils.stickerBaseUrl + categoryName + File.separatorChar + itemNames.get(modPosition);

            // The path is <tempFilePath pref>/sticker/<categoryName>/<name>. The tap handler
            // builds the same path, and the download saves into the same folder, so a finished
            // download is found here.
            File stickerFile = new File(prefs.getString(ImageUtils.tempFilePath) + File.separatorChar + "sticker" + File.separatorChar + categoryName + File.separatorChar + itemNames.get(modPosition));

            if (stickerFile.exists()) {

                holder.downloadButton.setVisibility(View.GONE);

                Glide.with(activity).load(stickerFile.getPath()).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.image);

            } else {

                holder.downloadButton.setVisibility(View.VISIBLE);
                // Before download, the remote URL itself is used as the preview image.
                Glide.with(activity).load(url).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.image);

            }
        }


        // The first ten stickers are always free
        if (position > 9) {

            // A true isUnlockSticker preference removes the lock from every position above 9.
            if (prefs.getBoolean("isUnlockSticker", false)) {

                holder.lockIcon.setVisibility(View.GONE);

            } else {

                // A one-time unlock needs both checks to match: previousPosition must equal this
                // position and currentPosition must equal this category. Otherwise the image is
                // dimmed to alpha 120 of 255 and the lock is shown.
                if (ImageUtils.previousPosition == position) {

                    Log.e("StickerAdapter", "showOneTimeUnlockPosition: " + position + " categoryName " + category);

                    if (ImageUtils.currentPosition == category) {

                        holder.lockIcon.setVisibility(View.GONE);

                    } else {

                        holder.image.setAlpha(120);
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    }

                } else {

                    holder.image.setAlpha(120);
                    holder.lockIcon.setVisibility(View.VISIBLE);

                }

            }

        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Bundled stickers always report false with an empty path, even at positions above
                // 9 where a lock is drawn.
                if (position < imageResIds.length) {

                    itemClickListener.onItemClick(false, position, "", activity);

                } else {

                    int modPosition = position - imageResIds.length;

                    File stickerFile = new File(prefs.getString(ImageUtils.tempFilePath) + File.separatorChar + "sticker" + File.separatorChar + categoryName + File.separatorChar + itemNames.get(modPosition));


                    // For free or purchased stickers, only a file already on disk is reported; a
                    // tap before download does nothing.
                    if (position <= 9 || prefs.getBoolean("isUnlockSticker", false)) {

                        if (stickerFile.exists()) {

                            itemClickListener.onItemClick(false, position, stickerFile.getPath(), activity);

                        }

                    } else {

                        // Locked stickers report true unless the one-time unlock matches. The path
                        // is passed even when the file has not been downloaded.
                        if (ImageUtils.previousPosition == position) {

                            if (ImageUtils.currentPosition == category) {

                                itemClickListener.onItemClick(false, position, stickerFile.getPath(), activity);

                            } else {

                                itemClickListener.onItemClick(true, position, stickerFile.getPath(), activity);
                            }

                        } else {

                            itemClickListener.onItemClick(true, position, stickerFile.getPath(), activity);

                        }

                    }

                }
            }
        });


        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (NetworkUtils.isConnected()) {


                    if (canDownload) {
                        canDownload = false;
                        holder.progressBar.setVisibility(View.VISIBLE);
                        int modPosition = position - imageResIds.length;

                        String url = ImageUtils.stickerBaseUrl + categoryName + File.separatorChar + itemNames.get(modPosition);

                        File stickerFolder = new File(prefs.getString(ImageUtils.tempFilePath) + File.separatorChar + "sticker" + File.separatorChar + categoryName + File.separatorChar);

                        String name = itemNames.get(modPosition);

                        Log.e("StickerAdapter", "download url : " + url);

                        // Hidden at once so it cannot be tapped again; after an error, the refresh
                        // rebinds the row and shows the button again because the file is still
                        // missing.
                        holder.downloadButton.setVisibility(View.GONE);

                        downloadSticker(url, stickerFolder.getPath(), name);

                    } else {

                        Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();

                    }

                } else {

                    Toast.makeText(activity, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();

                }


            }
        });
    }


    public void setOnItemClickListener(ItemClickListener listener) {

        this.itemClickListener = listener;
    }

    /**
     * Saves url as path/name. Both callbacks clear the guard and rebind all rows, which hides the
     * spinner and shows either the new file or the download button again; an error also shows a
     * toast.
     */
    public void downloadSticker(String url, String path, String name) {

        com.androidnetworking.AndroidNetworking.download(url, path, name)
                .build()
                .startDownload(new com.androidnetworking.interfaces.DownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        canDownload = true;

                        notifyDataSetChanged();

                        Log.e("StickerAdapter", "onDownloadComplete: ");
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {

                        canDownload = true;

                        Log.e("StickerAdapter", "onError: ");

                        notifyDataSetChanged();

                        Toast.makeText(activity, "Network Error", Toast.LENGTH_SHORT).show();

                    }
                });

    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public StickerViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_listrow, parent, false);
        StickerViewHolder holder = new StickerViewHolder(view);
        // These calls change the RecyclerView passed as parent, not the new row: its id becomes
        // the position of the most recently created holder, and it is made non-focusable.
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return holder;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


    public class StickerViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView lockIcon;
        RelativeLayout downloadButton;
        RelativeLayout itemLayout;
        ProgressBar progressBar;


        public StickerViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.item_image);
            lockIcon = itemView.findViewById(R.id.imagLock);
            downloadButton = itemView.findViewById(R.id.imgDownload);
            itemLayout = itemView.findViewById(R.id.lay);
            progressBar = itemView.findViewById(R.id.downloadProgress);
        }
    }


}
