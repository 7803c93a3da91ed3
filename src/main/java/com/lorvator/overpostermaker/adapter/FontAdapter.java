/*
 * Lists fonts in two modes, chosen by NetworkUtils.isConnected() and by whether
 * MainActivity.catalogList is loaded. In online mode the names come from the first catalog entry's
 * font list. Each font is drawn in its own typeface once its file exists in the app folder's font/
 * directory; until then a download icon is shown. Downloads go through AndroidNetworking into that
 * directory, and a finished download rebinds the list. In offline mode the fontNames array is
 * used: row 0 reads Default, and the other rows load from assets/fonts/. Tapping a usable font
 * marks it selected, passes its position and file name to the listener, and redraws every row.
 */
package com.lorvator.overpostermaker.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.activity.MainActivity;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.PreferenceHelper;
import com.lorvator.overpostermaker.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Font picker; when online the list comes from MainActivity.catalogList's first entry, when
 * offline from the bundled asset names.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    /**
     * Index of the highlighted row, starting at 0. The check at bind time means a negative value
     * would highlight no row.
     */
    int selectedPosition = 0;
    /**
     * Set only in the constructor, so it keeps the mode that was current then, even if
     * connectivity or the catalog changes later.
     */
    int itemCount;
    private final String[] fontNames;
    /**
     * Shared by all rows, so only one font download runs at a time; both download callbacks set it
     * back to true.
     */
    private boolean canDownload = true;
    private ItemClickListener<ArrayList<String>, Integer, String, Activity> itemClickListener;
    private Activity activity;
    private PreferenceHelper prefs;

    public FontAdapter(Activity activity, String[] fonts) {
        this.activity = activity;
        this.fontNames = fonts;
        this.prefs = new PreferenceHelper(activity);

        if (NetworkUtils.isConnected()) {

            if (MainActivity.catalogList != null) {
                // If catalogList is empty or its first entry has no font list, the exception is
                // logged and itemCount stays 0, so the list shows no rows.
                try {

                    itemCount = MainActivity.catalogList.get(0).getFonts().size();

                } catch (Exception e) {

                    Log.e("TextFontAdapter", "TextFontAdapter: " + e);
                }

            } else {

                itemCount = fonts.length;
            }
        } else {
            itemCount = fonts.length;

        }

    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFontViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        bindFont(holder, position);
    }

    public void bindFont(final FontViewHolder holder, final int position) {

        // Reset on each bind because a recycled holder may still show the spinner from an earlier
        // download.
        holder.progressBar.setVisibility(View.INVISIBLE);

        // Online: fonts are listed from the remote list and loaded from local storage once
        // downloaded; before that list has come, the app's own fonts are listed as offline
        if (NetworkUtils.isConnected() && MainActivity.catalogList != null) {

            Log.e("TextFontAdapter", "onBindViewHolder: else position " + position);
            File path = StorageUtils.getAppFolder(activity);
            // The folder is <app folder>/font/. The download click builds the same path and saves
            // under the catalog name, so a finished download is found here by that name.
            File fontFolder = new File(path.getPath() + File.separator + "font/");

            try {

                File font = new File(fontFolder.getPath() + "/" + MainActivity.catalogList.get(0).getFonts().get(position));

                String fontName = "" + MainActivity.catalogList.get(0).getFonts().get(position);
                // Strips the extension for display, for example "Roboto-Bold.ttf" becomes
                // "Roboto-Bold". A name without a dot makes lastIndexOf return -1, and substring
                // then throws into the outer catch, so the holder keeps its previous text.
                String shownName = fontName.substring(0, fontName.lastIndexOf("."));
                holder.fontName.setText(shownName);

                if (font.exists()) {
                    holder.downloadIcon.setVisibility(View.GONE);
                    try {

                        // createFromFile throws a RuntimeException for a file it cannot read as a
                        // font; the row then falls back to the default face so it still shows.
                        holder.fontName.setTypeface(Typeface.createFromFile(font));
                    } catch (RuntimeException ex) {

                        Log.e("TextFontAdapter", "getView: RuntimeException font not found");
                        holder.fontName.setTypeface(Typeface.DEFAULT);

                    }

                } else {

                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    holder.fontName.setTypeface(Typeface.DEFAULT);

                }

            } catch (Exception e) {

                Log.e("TextFontAdapter", "onBindViewHolder: ");
            }

        } else {

            holder.downloadIcon.setVisibility(View.GONE);

            // In offline mode row 0 is always the system default face, whatever fontNames[0]
            // holds, although a tap still passes fontNames[0] to the listener.
            if (position == 0) {

                holder.fontName.setText("Default");
                holder.fontName.setTypeface(Typeface.DEFAULT);

            } else {

                String path = "fonts/" + fontNames[position];
                String shownName = fontNames[position].substring(0, fontNames[position].lastIndexOf("."));
                holder.fontName.setText(shownName);

                try {
                    holder.fontName.setTypeface(Typeface.createFromAsset(activity.getAssets(), path));
                } catch (Exception ex) {
                    Log.e("TextFontAdapter", "getView: font not found");
                }

            }

        }


        // Colours are reset before the selected check because holders are recycled and may still
        // carry another row's highlight.
        holder.fontName.setTextColor(activity.getResources().getColor(R.color.font_unselected_text_color));
        holder.fontName.setBackgroundColor(Color.TRANSPARENT);

        if (selectedPosition >= 0 && position == selectedPosition) {
            holder.fontName.setTextColor(activity.getResources().getColor(R.color.font_selected_text_color));
            holder.fontName.setBackgroundColor(activity.getResources().getColor(R.color.font_selected_bg));

        }

        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkUtils.isConnected()) {

                    if (canDownload) {

                        canDownload = false;

                        holder.progressBar.setVisibility(View.VISIBLE);
                        // The URL is ImageUtils.fontsBaseUrl followed by the catalog file name,
                        // and that same name becomes the saved file name.
                        String url = ImageUtils.fontsBaseUrl + MainActivity.catalogList.get(0).getFonts().get(position);

                        File path = StorageUtils.getAppFolder(activity);
                        File fontFolder = new File(path.getPath() + File.separator + "font/");

                        String name = MainActivity.catalogList.get(0).getFonts().get(position);

                        Log.e("TextFontAdapter", "Download URL : " + url);

                        downloadFont(url, fontFolder.getPath(), name);

                    } else {

                        Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        holder.fontName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In online mode only fonts already on disk can be chosen; a tap on a font that
                // has not been downloaded does nothing.
                if (NetworkUtils.isConnected() && MainActivity.catalogList != null) {


                    File path = StorageUtils.getAppFolder(activity);
                    File fontFolder = new File(path.getPath() + File.separator + "font/");
                    File font = new File(fontFolder.getPath() + "/" + MainActivity.catalogList.get(0).getFonts().get(position));

                    if (font.exists()) {
                        selectedPosition = position;
                        // The listener gets the catalog file name here, while in offline mode it
                        // gets the asset file name from fontNames.
                        itemClickListener.onItemClick(null, position, MainActivity.catalogList.get(0).getFonts().get(position), activity);
                        notifyDataSetChanged();

                    }
                } else {

                    selectedPosition = position;
                    itemClickListener.onItemClick(null, position, fontNames[position], activity);
                    notifyDataSetChanged();

                }

            }
        });

    }


    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Saves url as path/name. When it completes, the guard is cleared and all rows are rebound,
     * which hides the spinner and the icon and applies the new typeface. On error, only the guard
     * is cleared and a toast is shown, so the row's spinner stays until that row is bound again.
     */
    public void downloadFont(String url, String path, String name) {

        com.androidnetworking.AndroidNetworking.download(url, path, name)
                .build()
                .startDownload(new com.androidnetworking.interfaces.DownloadListener() {
                    @Override
                    public void onDownloadComplete() {

                        canDownload = true;

                        notifyDataSetChanged();

                        Log.e("TextFontAdapter", "onDownloadComplete: ");
                    }

                    @Override
                    public void onError(com.androidnetworking.error.ANError anError) {

                        canDownload = true;

                        Log.e("TextFontAdapter", "onError: ");

                        Toast.makeText(activity, "Network Error", Toast.LENGTH_SHORT).show();

                    }
                });

    }

    public FontViewHolder createFontViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_list_row, parent, false);


        return new FontViewHolder(view);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        TextView fontName;
        ImageView downloadIcon;
        ProgressBar progressBar;

        public FontViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.layItem);
            fontName = (TextView) itemView.findViewById(R.id.grid_text);
            downloadIcon = (ImageView) itemView.findViewById(R.id.txtDownloadFont);
            progressBar = itemView.findViewById(R.id.downloadProgress);


        }
    }
}
