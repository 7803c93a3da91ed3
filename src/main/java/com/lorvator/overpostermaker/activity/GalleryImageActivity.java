/*
 * Groups the device's external images into albums by media-store bucket and shows them in a grid.
 * Wait, wrong file: this is the gallery screen. It lists the media-store images that have a path
 * and an existing file, newest first, in a grid, and passes the tapped image on for cropping.
 * onCreate reads the screen size, wires the buttons, then starts LoadImagesTask, which queries the
 * store on a worker thread and fills the shared images list. showImageGrid then binds that list to
 * the grid on the UI thread. A tap decodes the file, scales it to the screen size and leaves it in
 * the static ImageUtils.backgroundBitmap rather than in the intent, then opens CropActivity.
 */
package com.lorvator.overpostermaker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.GalleryListAdapter;
import com.lorvator.overpostermaker.model.LabelHolder;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;

import java.io.File;
import java.util.ArrayList;

public class GalleryImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by LoadImagesTask.doInBackground and read by the grid adapter and the click listener.
     * Each run of the task replaces it with a new list.
     */
    private ArrayList<LabelHolder> images;
    private ImageView btnBack, btnColorPicker, btnGalleryPicker;
    private GridView gridView;
    private SharedPreferences prefs;
    /**
     * Display size in pixels, set in onCreate before the task starts. Each tap scales the decoded
     * image to these bounds.
     */
    float screenWidth ;
    float screenHeight ;

    private void showImageGrid(){
        // Posts to the UI thread, so it can be called from the task's worker thread as well as
        // from onPostExecute.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gridView.setAdapter(new GalleryListAdapter(GalleryImageActivity.this,images));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {

                            // Covers a file deleted after the list was built. If the file is gone,
                            // the tap does nothing.
                            File temp = new File(images.get(position).getPath());
                            if (temp.exists()){

                                // The scaled bitmap travels through a static field rather than the
                                // intent, so this assignment has to come before CropActivity is
                                // started.
                                ImageUtils.backgroundBitmap = ImageUtils2.fitBitmap(BitmapFactory.decodeFile(images.get(position).getPath()), (int) screenWidth , (int) screenHeight );

                                Intent k = new Intent(GalleryImageActivity.this, CropActivity.class);
                                // The extras mark the source as a single image and set the
                                // editor-open flag to the string "false", not a boolean.
                                k.putExtra("value", "image");
                                k.putExtra(ImageUtils.usingEditorOpenKey, "false");
                                startActivity(k);
                            }

                        }catch (Exception e){
                            // Any failure while decoding or starting the crop screen is printed,
                            // and the tap is dropped.
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    private void initViews(){
        btnBack= (ImageView) findViewById(R.id.btn_back);
        btnColorPicker= (ImageView) findViewById(R.id.btnColorPicker);
        btnGalleryPicker= (ImageView) findViewById(R.id.btnGalleryPicker);
        gridView= (GridView) findViewById(R.id.grid_view);

        // This button is hidden here, yet it still gets the click listener below. onClick acts
        // only on btn_back, so taps on the colour picker do nothing on this screen.
        btnGalleryPicker.setVisibility(View.GONE);

        btnBack.setOnClickListener(this);
        btnColorPicker.setOnClickListener(this);
        btnGalleryPicker.setOnClickListener(this);
    }

    private void loadAds() {

        LinearLayout mAdContainer = (LinearLayout) findViewById(R.id.adsLayout);
        // An ad is shown only when the device is online, isRemoveAds is false (false if never
        // stored) and MainActivity's shared loader exists.
        if (NetworkUtils.isConnected() && !preferences.getBoolean("isRemoveAds", false) && MainActivity.adLoader != null) {
            MainActivity.adLoader.showAd();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flags are set before super.onCreate and setContentView so the first
        // layout already uses the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);
        loadAds();

        applyFontToViews((ViewGroup) findViewById(android.R.id.content));

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        initViews();

        // The screen size is read before the task starts, so it is ready by the time the grid can
        // be tapped.
        DisplayMetrics displayMetrics =  new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        new LoadImagesTask().execute("");
    }

    private class LoadImagesTask extends AsyncTask<String, Void, String> {
        /**
         * A modal progress dialog shown in onPreExecute. The user cannot cancel it, and it is
         * dismissed once loading ends.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(GalleryImageActivity.this);
            dialog.setMessage("Please wait..");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            images = new ArrayList<LabelHolder>();

            Cursor imageCursor;
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};

            // Rows are sorted by DATE_ADDED descending, so the newest images come first. There is
            // no selection, so every external image row is read.
            imageCursor = getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            try {
                while (imageCursor.moveToNext()) {
                    // The raw file path is used as it is, so '#', '?' and '%' in a name stay; a row
                    // without a path is skipped.
                    String imagePath = imageCursor.getString(imageCursor.getColumnIndex("_data"));
                    if (imagePath == null) {
                        continue;
                    }
                    File ff = new File(imagePath);
                    // Only paths whose file exists go into the list. Stale store entries are
                    // logged and skipped.
                    if (ff.exists()) {
                        LabelHolder currentImage = new LabelHolder();
                        currentImage.setPath(ff.getPath());
                        images.add(currentImage);
                    } else {
                        Log.e("GalleryImageActivity", "doInBackground: file not exist or duration 0");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("GalleryImageActivity", "doInBackground: " + e);
            } finally {
                // When the cursor was opened, it is closed here, the dialog is dismissed and the
                // grid is built at once through showImageGrid's UI-thread post.
                if (imageCursor != null && !imageCursor.isClosed()) {
                    imageCursor.close();
                    dialog.dismiss();
                    showImageGrid();
                }
            }

            return null;
        }

        /**
         * Called from onPostExecute on the UI thread. It dismisses the dialog and binds the grid
         * again from images.
         */
        protected void showResult(String result) {
            // Update the UIs widgets
            dialog.dismiss();
            showImageGrid();
        }

        protected void updateProgress(Void... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            updateProgress(progress);
        }
    }
}
