/*
 * Shows the images of one media-store bucket as a grid, newest first, and passes the tapped image
 * on to CropActivity. onCreate reads the bucket id, the mode and the replace extras and records
 * the screen size. It then runs loadImages, which queries MediaStore and calls setupGrid to build
 * the adapter and the column layout. When an item is tapped, the file is decoded and resized to
 * the screen, stored in a static bitmap slot on ImageUtils, and CropActivity is started with the
 * same mode and replace extras; this screen then finishes.
 */
package com.lorvator.overpostermaker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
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
import com.lorvator.overpostermaker.adapter.ImageGridAdapter;
import com.lorvator.overpostermaker.model.ImageChoice;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AlbumInsideImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * loadImages reads the columns by index into this array, so the order of the entries must not
     * change.
     */
    private final String[] projection = new String[]{
            Media._ID,
            Media.DISPLAY_NAME,
            Media.DATA,
            Media.DATE_ADDED
    };
    /**
     * The media-store bucket to list; onCreate reads it from the intent before loadImages builds
     * its query.
     */
    String bucketId;
    /**
     * Screen size in pixels, used as the bounds when the chosen image is resized.
     */
    float screenWidth, screenHeight;
    private ImageView backButton;
    private GridView albumGrid;
    private ImageGridAdapter adapter;
    private ArrayList<ImageChoice> imageItems;
    /**
     * Chooses the ImageUtils bitmap slot; it must be non-null by the time an item is tapped,
     * because equals is called on it there.
     */
    private String mode;
    private boolean isReplace;
    private int replaceId;

    /**
     * Portrait uses 3 columns and landscape 5, and each cell is the display width divided by the
     * column count. For example, a portrait display 1080 px wide gives 360 px cells. If the
     * adapter does not exist yet, only the column count is set.
     */
    private void applyColumnCount(int orientation) {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        if (adapter != null) {
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ?
                    metrics.widthPixels / 3 : metrics.widthPixels / 5;

            adapter.setSize(size);
        }

        int columns = orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;

        albumGrid.setNumColumns(columns);
    }

    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.btn_back);
        this.albumGrid = (GridView) findViewById(R.id.albumGridView);
        this.backButton.setOnClickListener(this);
    }


    /**
     * Skips ad loading when offline or when the "isRemoveAds" preference is set; otherwise loads
     * through MainActivity's shared loader, if one exists.
     */
    private void setupAds() {
        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

        if (!NetworkUtils.isConnected()) {
            return;
        }

        if (preferences.getBoolean("isRemoveAds", false)) {
            return;
        }

        if (MainActivity.adLoader != null)
            MainActivity.adLoader.loadAd();

    }


    /**
     * The query sorts by DATE_ADDED ascending, so walking the cursor from last to first gives
     * newest first. The method runs on the calling thread, which is the main thread when onCreate
     * calls it. If that thread is interrupted, the method returns at once and does not build the
     * grid.
     */
    public void loadImages() {
        Cursor cur = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, "bucket_id =?",
                new String[]{bucketId}, MediaStore.Images.Media.DATE_ADDED);

        imageItems = new ArrayList(cur.getCount());
        // Walk from newest to oldest
        if (cur.moveToLast()) {
            do {
                if (Thread.interrupted()) {
                    return;
                }
                long id = cur.getLong(cur.getColumnIndex(this.projection[0]));
                String name = cur.getString(cur.getColumnIndex(this.projection[1]));
                String data = cur.getString(cur.getColumnIndex(this.projection[2]));
                String dateAdded = cur.getString(cur.getColumnIndex(this.projection[3]));
                Date lastModified = new Date(new File(data).lastModified());


                try {
                    // Rows whose file no longer exists on disk are skipped, so the list can be
                    // shorter than the cursor count used as its initial capacity.
                    if (new File(data).exists()) {
                        ImageChoice f = new ImageChoice();
                        f.path = data;
                        this.imageItems.add(f);
                    }
                } catch (Exception e) {
                    Log.e("Exception : ", e.toString());
                }

            } while (cur.moveToPrevious());
        }

        cur.close();
        this.setupGrid();
    }


    public void setupGrid() {
        // The adapter must exist before applyColumnCount runs, otherwise the cell size would not
        // be passed to it.
        this.adapter = new ImageGridAdapter(AlbumInsideImageActivity.this, this.imageItems);
        this.albumGrid.setAdapter(this.adapter);
        this.applyColumnCount(getResources().getConfiguration().orientation);
        this.adapter.notifyDataSetChanged();

        this.albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes imageItems, the same list the adapter was built from.
                File selectedPicFile = new File(imageItems.get(position).path);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes the full-size file with default options before it is resized to the
                // screen's width and height.
                Bitmap bitmap = BitmapFactory.decodeFile(selectedPicFile.getAbsolutePath(), options);
                // The mode picks which shared bitmap slot receives the image: "true" uses
                // newStickerBitmap, "replace" replacementBitmap, anything else backgroundBitmap. CropActivity
                // reads the same slot by the same rule.
                if (mode.equals("true")) {
                    ImageUtils.newStickerBitmap = ImageUtils2.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                } else if (mode.equals("replace")) {
                    ImageUtils.replacementBitmap = ImageUtils2.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                } else {
                    ImageUtils.backgroundBitmap = ImageUtils2.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);
                }

                Intent intent = new Intent(AlbumInsideImageActivity.this, CropActivity.class);
                intent.putExtra("value", "image");
                intent.putExtra("isReplace", isReplace);
                intent.putExtra("replaceID", replaceId);
                intent.putExtra(ImageUtils.usingEditorOpenKey, mode);
                startActivity(intent);
                // Finishing here means going back from CropActivity skips this grid.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                AlbumInsideImageActivity.this.onBackPressed();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albuminside_activity);
        setupAds();
        applyFontToViews((ViewGroup) findViewById(android.R.id.content));
        // bucketId and mode must be read before loadImages, which runs synchronously at the end of
        // onCreate. initViews must also run before it, because setupGrid uses albumGrid.
        bucketId = getIntent().getStringExtra(ImageUtils.bucketIdKey);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        mode = getIntent().getStringExtra(ImageUtils.usingEditorOpenKey);
        isReplace = getIntent().getBooleanExtra("isReplace", false);
        replaceId = getIntent().getIntExtra("replaceID", 0);
        initViews();
        loadImages();



    }

}
