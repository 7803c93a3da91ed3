/*
 * Groups the device's external images into albums by media-store bucket and shows them in a grid;
 * a tap opens AlbumInsideImageActivity for that bucket. onCreate reads the pick mode and the
 * replace extras from the launching intent. loadAlbums then queries the store on the calling
 * thread, keeps the first row seen for each bucket as the album cover and runs a second query per
 * bucket for its image paths. setupAlbumGrid binds the albums, sizes the cells for the current
 * orientation and forwards the pick mode, which also decides whether this screen finishes after
 * the tap.
 */
package com.lorvator.overpostermaker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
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
import com.lorvator.overpostermaker.adapter.AlbumGridAdapter;
import com.lorvator.overpostermaker.model.TemplateInfo;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageAlbumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One entry per distinct bucket_id, in the order each bucket first appears in the unsorted
     * query.
     */
    private ArrayList<TemplateInfo> albums;
    private GridView albumGridView;
    private ImageView btnBack;
    private AlbumGridAdapter albumAdapter;
    /**
     * An extra from the launching intent. The tap handler compares it with "true", "replace" and
     * "picbackground" and passes it on unchanged.
     */
    private String pickMode;
    /**
     * Forwarded only when pickMode is "replace". The defaults are false and 0 when the extras are
     * absent.
     */
    private boolean isReplace ;
    private int replaceId ;

    /**
     * The cell size is one third of the screen width in portrait and one fifth otherwise; for
     * example, a 1080 px width gives 360 px cells in portrait. The column count below is set to
     * match, so the cells fill each row.
     */
    private void updateColumns(int orientation) {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics =  new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // The adapter may not exist yet. The column count is still set in that case.
        if (albumAdapter != null) {
            int size;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                size = displayMetrics.widthPixels / 3;
            } else {
                size = displayMetrics.widthPixels / 5;
            }
            albumAdapter.setSize(size);
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.albumGridView.setNumColumns(3);
        } else {
            this.albumGridView.setNumColumns(5);
        }
    }

    private void initViews() {
        btnBack = (ImageView) findViewById(R.id.btn_back);
        albumGridView = (GridView) findViewById(R.id.albumGridView);
        btnBack.setOnClickListener(this);
    }

    private void loadAds() {

        LinearLayout mAdContainer = (LinearLayout) findViewById(R.id.adsLayout);
        if (NetworkUtils.isConnected() && !preferences.getBoolean("isRemoveAds", false) && MainActivity.adLoader != null) {
            MainActivity.adLoader.showAd();
        }
    }

    /**
     * Resolves the path to absolute form before taking its parent; for example,
     * /storage/emulated/0/DCIM/Camera/a.jpg gives /storage/emulated/0/DCIM/Camera. A path with no
     * parent gives null.
     */
    public String getParentDirectory(String filePath) {
        return new File(filePath).getAbsoluteFile().getParent();
    }

    /**
     * Returns every _data value in the given bucket, in the store's default order, logging one
     * line per row. An empty bucket gives an empty list.
     */
    public ArrayList<String> getBucketImagePaths(String bucketId) {
        ArrayList<String> paths = new ArrayList();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(uri, new String[]{"_data", "bucket_display_name"}, "bucket_id = ?", new String[]{bucketId}, null);
        // moveToFirst guards the do-while loop so an empty result adds nothing.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketNameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            do {
                String data = cursor.getString(columnIndex);
                Log.e("data", data + "==" + cursor.getString(bucketNameIndex));
                paths.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return paths;
    }

    /**
     * Runs both queries on the calling thread, which is the UI thread when called from onCreate.
     * The grid is set up only when the outer query returns a cursor.
     */
    public void loadAlbums() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{"_id", "bucket_id", "bucket_display_name", "_data"};
        Cursor cur = getContentResolver().query(images, projection, null, null, null);
        this.albums = new ArrayList();
        ArrayList<String> bucketIds = new ArrayList();
        if (cur != null) {
            while (cur.moveToNext()) {
                // TemplateInfo fields: coverPath is a file path, folderPath its folder, coverId
                // the row id, and imagePaths the bucket's image paths.
                TemplateInfo alb = new TemplateInfo();
                alb.bucketId = cur.getString(cur.getColumnIndex("bucket_id"));
                // bucketIds is a list, searched linearly, of the buckets already added, so each
                // bucket yields one album and later rows of the same bucket are skipped. For
                // example, rows in buckets A, B, A give two albums, with A covered by its first
                // row.
                if (!bucketIds.contains(alb.bucketId)) {
                    alb.bucketName = cur.getString(cur.getColumnIndex("bucket_display_name"));
                    alb.coverPath = cur.getString(cur.getColumnIndexOrThrow("_data"));
                    alb.folderPath = getParentDirectory(cur.getString(cur.getColumnIndexOrThrow("_data")));
                    alb.coverId = cur.getString(cur.getColumnIndex("_id"));
                    // One extra query runs for each new bucket, so the cost grows with the number
                    // of albums.
                    alb.imagePaths = getBucketImagePaths("" + alb.bucketId);
                    albums.add(alb);
                    bucketIds.add(alb.bucketId);
                }
            }
            cur.close();
            setupAlbumGrid();
        }
    }

    public void setupAlbumGrid() {
        this.albumAdapter = new AlbumGridAdapter(this, this.albums);
        this.albumGridView.setAdapter(this.albumAdapter);
        // Column sizing runs after the adapter is assigned so that setSize reaches the new
        // adapter.
        updateColumns(getResources().getConfiguration().orientation);
        this.albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The "true", "replace" and "picbackground" modes close this screen after opening
                // the album. Any other value leaves it on the back stack.
                if (pickMode.equals("true")) {
                    String bucketId = ImageAlbumActivity.this.albums.get(i).bucketId;
                    String bucketName = ImageAlbumActivity.this.albums.get(i).bucketName;
                    Intent intent = new Intent(ImageAlbumActivity.this, AlbumInsideImageActivity.class);
                    intent.putExtra(ImageUtils.bucketIdKey, bucketId);
                    intent.putExtra(ImageUtils.bucketNameKey, bucketName);
                    intent.putExtra(ImageUtils.usingEditorOpenKey, pickMode);
                    ImageAlbumActivity.this.startActivity(intent);
                    ImageAlbumActivity.this.finish();
                } else if (pickMode.equals("replace")) {
                    String bucketId = ImageAlbumActivity.this.albums.get(i).bucketId;
                    String bucketName = ImageAlbumActivity.this.albums.get(i).bucketName;
                    Intent intent = new Intent(ImageAlbumActivity.this, AlbumInsideImageActivity.class);
                    intent.putExtra(ImageUtils.bucketIdKey, bucketId);
                    intent.putExtra(ImageUtils.bucketNameKey, bucketName);
                    // Only this mode forwards the replace flag and the id read in onCreate.
                    intent.putExtra("isReplace",isReplace);
                    intent.putExtra("replaceID",replaceId);
                    intent.putExtra(ImageUtils.usingEditorOpenKey, pickMode);
                    ImageAlbumActivity.this.startActivity(intent);
                    ImageAlbumActivity.this.finish();
                } else if (pickMode.equals("picbackground")) {
                    String bucketId = ImageAlbumActivity.this.albums.get(i).bucketId;
                    String bucketName = ImageAlbumActivity.this.albums.get(i).bucketName;
                    Intent intent = new Intent(ImageAlbumActivity.this, AlbumInsideImageActivity.class);
                    intent.putExtra(ImageUtils.bucketIdKey, bucketId);
                    intent.putExtra(ImageUtils.bucketNameKey, bucketName);
                    intent.putExtra(ImageUtils.usingEditorOpenKey, pickMode);
                    ImageAlbumActivity.this.startActivity(intent);
                    ImageAlbumActivity.this.finish();
                } else {
                    String bucketId = ImageAlbumActivity.this.albums.get(i).bucketId;
                    String bucketName = ImageAlbumActivity.this.albums.get(i).bucketName;
                    Intent intent = new Intent(ImageAlbumActivity.this, AlbumInsideImageActivity.class);
                    intent.putExtra(ImageUtils.bucketIdKey, bucketId);
                    intent.putExtra(ImageUtils.bucketNameKey, bucketName);
                    intent.putExtra(ImageUtils.usingEditorOpenKey, pickMode);
                    ImageAlbumActivity.this.startActivity(intent);
                }
            }
        });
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imagealbum_activity);
        loadAds();

        applyFontToViews((ViewGroup) findViewById(android.R.id.content));

        initViews();

        // The extras are read before loadAlbums because the tap handler installed there uses them.
        pickMode = getIntent().getStringExtra(ImageUtils.usingEditorOpenKey);
        isReplace = getIntent().getBooleanExtra("isReplace",false);
        replaceId = getIntent().getIntExtra("replaceID",0);

        loadAlbums();
    }
}
