/*
 * RecyclerView adapter for an artwork picker that mixes two sources in one list. Bundled drawables
 * come first, then named files that live on a server and are cached on disk in one folder per
 * category. Remote rows show whether the file is already cached and whether it is locked, based on
 * a preference flag and the static positions kept in ImageUtils. A row tap tells the listener
 * whether the choice is locked and where the file is. A download tap fetches the file, allows only
 * one download at a time, and redraws the list when it ends.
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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    Activity activity;
    int[] resIds;
    List<String> names;
    private ItemClickListener<Boolean, Integer, String, Activity> listener;
    int selected = 0;
    /**
     * Set once in the constructor. When names is null, only the bundled drawables are listed.
     */
    int itemCount = 0;
    int itemSize = 0;
    boolean selectionEnabled = false;
    private boolean canDownload = true;

    private PreferenceHelper prefs;
    private String folder;
    private int categoryId;

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView lockIcon;
        RelativeLayout downloadButton;
        RelativeLayout container;
        ProgressBar progressBar;

        public StickerViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.item_image);
            lockIcon = v.findViewById(R.id.imagLock);
            downloadButton = v.findViewById(R.id.imgDownload);
            container = v.findViewById(R.id.lay);
            progressBar = v.findViewById(R.id.downloadProgress);
        }
    }

    public StickerAdapter(Activity activity, int[] resIds, List<String> names, String folder, int categoryId) {
        this.activity = activity;
        this.names = names;
        this.resIds = resIds;
        this.categoryId = categoryId;
        this.folder = folder;

        prefs = new PreferenceHelper(activity);

        if (names != null) {
            // For example, 10 drawables and 5 names give 15 rows: positions 0 to 9 are bundled and
            // 10 to 14 are remote.
            itemCount = names.size() + resIds.length;
        } else {
            itemCount = resIds.length;
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only ever rebound to the position it
        // was created for.
        return position;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(final StickerViewHolder holder, final int position) {

        // The progress bar starts hidden on every bind, so the redraw after a download ends clears
        // the spinner shown by the tap.
        holder.progressBar.setVisibility(View.INVISIBLE);

        if (position < resIds.length) {
            holder.downloadButton.setVisibility(View.GONE);
            Glide.with(activity).load(resIds[position]).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.color.transparent).error(R.drawable.no_image).into(holder.image);
        } else {

            // Lock state: unlocked globally, or when this position and category match the last
            // recorded selection in ImageUtils; otherwise dimmed and locked. A recycled or
            // refreshed row starts undimmed.
            holder.image.setAlpha(255);
            if (prefs.getBoolean("isUnlockArtWork", false)) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                if (ImageUtils.previousPosition == position) {
                    if (ImageUtils.currentPosition == categoryId) {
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


            // The remote index is offset by the bundled count: with 10 drawables, position 12
            // reads names.get(2). The same name gives both the server URL (base URL, folder, name)
            // and the local copy under the stored temp path's art/folder directory.
            int i = position - resIds.length;
            final String DOWN_URL = ImageUtils.artworkBaseUrl + folder + File.separatorChar + names.get(i);
            final File file = new File(prefs.getString(ImageUtils.tempFilePath) + File.separatorChar + "art" + File.separatorChar + folder + File.separatorChar + names.get(i));

            // A cached copy is loaded from disk and the download button is hidden. Otherwise the
            // image is previewed from the server URL and the button is shown.
            if (file.exists()) {
                holder.downloadButton.setVisibility(View.GONE);
                Glide.with(activity).load(file.getPath()).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.image);
            } else {
                holder.downloadButton.setVisibility(View.VISIBLE);
                Glide.with(activity).load(DOWN_URL).thumbnail(0.1f).dontAnimate().centerCrop().placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.image);
            }
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Boolean passed to the listener is the lock state: false for bundled rows and
                // unlocked remote rows, true otherwise. The string is the expected local path, and
                // it is passed even when that file has not been downloaded yet.
                if (position < resIds.length) {
                    listener.onItemClick(false, position, "", activity);
                } else {
                    int i = position - resIds.length;
                    File file = new File(prefs.getString(ImageUtils.tempFilePath) + File.separatorChar + "art" + File.separatorChar + folder + File.separatorChar + names.get(i));

                    // When everything is unlocked, a tap on a row whose file is not cached does
                    // nothing; the download button has to be used first.
                    if (prefs.getBoolean("isUnlockArtWork", false)) {
                        if (file.exists()) {
                            listener.onItemClick(false, position, file.getPath(), activity);
                        }
                    } else {

                        if (ImageUtils.previousPosition == position) {
                            if (ImageUtils.currentPosition == categoryId) {
                                listener.onItemClick(false, position, file.getPath(), activity);

                            } else {
                                listener.onItemClick(true, position, file.getPath(), activity);
                            }
                        } else {
                            listener.onItemClick(true, position, file.getPath(), activity);
                        }
                    }


                }
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected()) {
                    // canDownload is shared by all rows. A second tap anywhere while a download
                    // runs only shows a wait message, until a callback resets the flag.
                    if (canDownload) {
                        canDownload = false;
                        holder.progressBar.setVisibility(View.VISIBLE);

                        int i = position - resIds.length;
                        String DOWN_URL = ImageUtils.artworkBaseUrl + folder + File.separatorChar + names.get(i);
                        // The target here is the directory only; the file name is passed to
                        // download separately.
                        File file = new File(prefs.getString(ImageUtils.tempFilePath) + File.separatorChar + "art" + File.separatorChar + folder + File.separatorChar);
                        String file_name = names.get(i);
                        Log.e("StickerAdapter", "download url : " + DOWN_URL);
                        // The button is hidden at once. If the download fails, the redraw from
                        // onError shows it again because the file still does not exist.
                        holder.downloadButton.setVisibility(View.GONE);
                        download(DOWN_URL, file.getPath(), file_name);
                    } else {
                        Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both callbacks re-enable downloads and redraw every row. After a successful download,
     * bindItem then reads the file from disk and hides the spinner.
     */
    public void download(String DOWN_URL, String path, String file_name) {
        com.androidnetworking.AndroidNetworking.download(DOWN_URL, path, file_name).build().startDownload(new com.androidnetworking.interfaces.DownloadListener() {
            @Override
            public void onDownloadComplete() {

                canDownload = true;
                notifyDataSetChanged();

                Log.e("StickerAdapter", "onDownloadComplete: ");
            }

            @Override
            public void onError(com.androidnetworking.error.ANError error) {
                canDownload = true;

                Log.e("StickerAdapter", "onError: ");
                notifyDataSetChanged();

                Toast.makeText(activity, "Network Error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public StickerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.art_listrow, parent, false);
        StickerViewHolder vh = new StickerViewHolder(v);
        parent.setId(viewType);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return vh;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }
}
