/*
 * Binds a grid of background tiles. The constructor reads the stored catalog JSON and keeps its
 * background names. Each bind picks, by position, a resource icon or a catalog name, and the click
 * listener resolves a path, moves the highlight and hands names, position, path and activity to
 * the callback. Positions from icons.length on read names at position - icons.length, so itemCount
 * must not exceed icons.length plus the catalog size.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.model.ResourceCatalog;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Background choices: position 0 is the camera, 1 the gallery, the rest of the positions below
 * icons.length are built-in backgrounds (reported with the path "null"), and the positions after
 * them are the catalog backgrounds, reported with their file under <temp>/bg/ once BaseActivity
 * has downloaded them. The catalog names come from the catalog JSON that BaseActivity stores under
 * ImageUtils.offlineDataKey, the same JSON the callers count the items from.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    Activity activity;
    int[] icons;
    /**
     * Supplied by the caller and returned unchanged as the item count.
     */
    int itemCount;
    /**
     * At 0 the layout's own size is kept; a positive value makes the thumbnail and the download
     * overlay square, e.g. 200 gives 200 by 200.
     */
    int itemWidth = 0;
    /**
     * Position of the highlighted tile; -1 highlights none.
     */
    int selected = -1;
    boolean showHeader = false;
    /**
     * When false, clicks neither move the highlight nor draw it.
     */
    boolean selectable = true;
    /**
     * Catalog file names; entry i is the tile at position icons.length + i.
     */
    ArrayList<String> names = new ArrayList<>();
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> callback;
    private PreferenceHelper prefs;

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout downloadOverlay;
        LinearLayout mainContainer;
        ProgressBar progressBar;
        ImageView thumbnail;

        public ViewHolder(View v) {
            super(v);
            downloadOverlay = (RelativeLayout) v.findViewById(R.id.imgDownload);
            thumbnail = (ImageView) v.findViewById(R.id.thumbnail_image);
            mainContainer = (LinearLayout) v.findViewById(R.id.main);
            progressBar = (ProgressBar) v.findViewById(R.id.downloadProgress);
        }
    }

    public BackgroundAdapter(Activity activity, int[] icons, int itemCount) {
        this.activity = activity;
        this.icons = icons;
        this.itemCount = itemCount;
        prefs = new PreferenceHelper(activity);
        String catalog = prefs.getString(ImageUtils.offlineDataKey);
        // A missing or empty catalog leaves names empty, so only the icon tiles are usable.
        if (catalog != null && !catalog.equals("")) {
            try {
                // names is filled only after a whole parse succeeds, so a failed parse, like a
                // catalog without backgrounds, leaves it empty.
                ResourceCatalog parsed = new Gson().fromJson(catalog, ResourceCatalog.class);
                if (parsed.getBackgrounds() != null) names.addAll(parsed.getBackgrounds());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.background_image_listrow, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so each visual state is reset on every bind.
        holder.progressBar.setVisibility(View.GONE);
        if (itemWidth > 0) {
            holder.thumbnail.getLayoutParams().width = itemWidth;
            holder.thumbnail.getLayoutParams().height = itemWidth;
            holder.downloadOverlay.getLayoutParams().width = itemWidth;
            holder.downloadOverlay.getLayoutParams().height = itemWidth;
        }
        // Recomputed on every bind, so a recycled holder never keeps another tile's highlight.
        holder.mainContainer.setBackgroundColor(selectable && position == selected ? Color.parseColor("#4149b6") : Color.TRANSPARENT);

        // With ten icons, positions 0 to 9 take this branch and show a resource.
        if (position < icons.length) {
            // A recycled holder may still show the overlay from a catalog tile.
            holder.downloadOverlay.setVisibility(View.GONE);
            // With the header shown, the camera and gallery tiles show their icon whole.
            boolean header = showHeader && position < 2;
            holder.thumbnail.setScaleType(header ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
            holder.thumbnail.setBackgroundColor(header ? Color.DKGRAY : Color.TRANSPARENT);
            Glide.with(activity).load(icons[position]).dontAnimate().error(R.drawable.no_image).into(holder.thumbnail);
        } else {
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With ten icons, position 12 reads names.get(2).
            String name = names.get(position - icons.length);
            File file = backgroundFile(position);
            // Until BaseActivity's download chain has fetched the file, the remote image is shown
            // under the download overlay.
            if (file.exists()) {
                holder.downloadOverlay.setVisibility(View.GONE);
                // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image
                // loads.
                Glide.with(activity).load(file.getPath()).thumbnail(0.1f).dontAnimate().centerCrop()
                        .error(R.drawable.no_image).into(holder.thumbnail);
            } else {
                holder.downloadOverlay.setVisibility(View.VISIBLE);
                Glide.with(activity).load(ImageUtils.backgroundBaseUrl + name).thumbnail(0.1f).dontAnimate().centerCrop()
                        .placeholder(R.drawable.no_image).error(R.drawable.no_image).into(holder.thumbnail);
            }
        }

        // Rebuilt on each bind, so it captures the position this holder now shows.
        holder.mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string "null", not a null reference, marks a built-in tile.
                String path = "null";
                if (position >= icons.length) {
                    File file = backgroundFile(position);
                    // A catalog tile that is not yet downloaded only shows a toast: the highlight
                    // does not change and the callback is not called.
                    if (!file.exists()) {
                        Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    path = file.getPath();
                }
                if (selectable) {
                    selected = position;
                    // Rebinds every tile so the previous highlight clears.
                    notifyDataSetChanged();
                }
                if (callback != null) callback.onItemClick(names, position, path, activity);
            }
        });
    }

    /**
     * The same file the bind checks, so a tile shown without its overlay is also one whose click
     * goes through.
     */
    private File backgroundFile(int position) {
        return new File(prefs.getString(ImageUtils.tempFilePath) + File.separatorChar + "bg"
                + File.separatorChar + names.get(position - icons.length));
    }

    public void setCallback(ItemClickListener<ArrayList<String>, Integer, String, Activity> callback) {
        this.callback = callback;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * None of these setters notifies the adapter, so call them before the list binds.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
