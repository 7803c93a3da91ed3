/*
 * Shows a three-column grid of background sources: a camera tile, a gallery tile and preset
 * backgrounds. When online, the presets are counted from the first downloaded catalog; when
 * offline, they come from a catalog cached as JSON in preferences. Choosing a preset, or returning
 * from the camera, produces a bitmap fitted to the screen and stored in the static
 * ImageUtils.backgroundBitmap, and then CropActivity is started. The screen size read in
 * onCreateView is kept in fields and bounds every later bitmap. openCamera records the capture
 * file in tempFile, which onActivityResult reads back when request code 905 returns.
 */
package com.lorvator.overpostermaker.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.activity.BaseActivity;
import com.lorvator.overpostermaker.activity.CropActivity;
import com.lorvator.overpostermaker.activity.ImageAlbumActivity;
import com.lorvator.overpostermaker.activity.MainActivity;
import com.lorvator.overpostermaker.adapter.BackgroundAdapter;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.model.ResourceCatalog;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;

import java.io.File;
import java.util.ArrayList;

public class FilterFragment extends BaseFragment {

    /**
     * Display size in pixels, captured in onCreateView and used as the bounds when fitting
     * selected or captured images, so onActivityResult relies on them being set.
     */
    float screenHeight, screenWidth;
    RecyclerView recyclerView;
    /**
     * Number of grid items handed to the adapter: the source icons plus, when a catalog is
     * available, its backgrounds.
     */
    int backgroundCount;
    private BackgroundAdapter backgroundAdapter;
    private int accentColor = Color.parseColor("#4149b6");
    /**
     * Capture target shared by openCamera, which creates it, and the 905 branch of
     * onActivityResult, which reads it back both for loading and for the EXIF rotation.
     */
    private File tempFile = null;

    private void bindViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.background);
    }

    /**
     * Builds the fragment with the category stored in its arguments under the key "number".
     */
    public static FilterFragment newInstance(int category) {
        FilterFragment backgroundFragment = new FilterFragment();

        Bundle args = new Bundle();
        args.putInt("number", category);
        backgroundFragment.setArguments(args);

        return backgroundFragment;
    }

    /**
     * Sets the adapter's item width to a third of the current display width, so 1080 px gives 360
     * px per tile. It then installs a three-column grid so three tiles fill a row. Both
     * orientations use the same divisor, and the width is pushed only when the adapter already
     * exists.
     */
    private void updateGridColumns(int orientationMode) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);

        if (backgroundAdapter != null) {
            int itemWidth = 0;

            if (orientationMode == Configuration.ORIENTATION_PORTRAIT) {
                itemWidth = (metrics.widthPixels / 3);
            } else {
                itemWidth = (metrics.widthPixels / 3);
            }

            backgroundAdapter.setItemWidth(itemWidth);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.background_fragment, container, false);
        bindViews(rootView);
        // Only the subtree with id activity_select_image receives the bold font.
        applyTypeface((ViewGroup) rootView.findViewById(R.id.activity_select_image));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Online, the count depends on whether MainActivity already holds downloaded catalogs, and
        // any exception falls back to the icon-only grid.
        if (NetworkUtils.isConnected()) {

            try {
                if (MainActivity.catalogList != null) {
                    // The count is the first catalog's backgrounds plus the source icons, e.g. 20
                    // + 3 gives 23. An empty catalogList throws on get(0), and the catch then
                    // shows only the icons.
                    backgroundCount = MainActivity.catalogList.get(0).getBackgrounds().size() + ImageUtils.imageSourceIcons.length;
                    backgroundAdapter = new BackgroundAdapter(getActivity(), ImageUtils.imageSourceIcons, backgroundCount);
                } else {
                    backgroundCount = ImageUtils.imageSourceIcons.length;
                    backgroundAdapter = new BackgroundAdapter(getActivity(), ImageUtils.imageSourceIcons, backgroundCount);
                }
            } catch (Exception e) {
                backgroundCount = ImageUtils.imageSourceIcons.length;
                backgroundAdapter = new BackgroundAdapter(getActivity(), ImageUtils.imageSourceIcons, backgroundCount);
            }

        } else {

            // Offline: fall back to the catalog stored in preferences
            String assetData = preferences.getString(ImageUtils.offlineDataKey);

            if (assetData != null) {
                // An empty stored string is treated the same as nothing stored, giving only the
                // source icons.
                if (assetData.equals("")) {
                    backgroundCount = ImageUtils.imageSourceIcons.length;
                    backgroundAdapter = new BackgroundAdapter(getActivity(), ImageUtils.imageSourceIcons, backgroundCount);
                } else {


                    // MainActivity.catalogList is static, so this single parsed catalog replaces
                    // the list wherever it is read.
                    MainActivity.catalogList = new ArrayList<ResourceCatalog>();
                    Gson g = new Gson();
                    // Gson parses the cached JSON as a single ResourceCatalog, whose backgrounds
                    // then set the count.
                    ResourceCatalog catalog = g.fromJson(assetData, ResourceCatalog.class);
                    MainActivity.catalogList.add(catalog);

                    backgroundCount = MainActivity.catalogList.get(0).getBackgrounds().size() + ImageUtils.imageSourceIcons.length;
                    backgroundAdapter = new BackgroundAdapter(getActivity(), ImageUtils.imageSourceIcons, backgroundCount);

                }

            }
            // Nothing stored yet, as on a first start without a connection: only the source icons.
            else {
                backgroundCount = ImageUtils.imageSourceIcons.length;
                backgroundAdapter = new BackgroundAdapter(getActivity(), ImageUtils.imageSourceIcons, backgroundCount);
            }
        }

        // The tiles never change the RecyclerView's own size, so adapter changes need not resize
        // the list itself.
        recyclerView.setHasFixedSize(true);
        // Called after the adapter exists, so the item width is set before the adapter is attached
        // below.
        updateGridColumns(getResources().getConfiguration().orientation);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(backgroundAdapter);
        backgroundAdapter.setSelectable(false);
        backgroundAdapter.setCallback(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> list, final Integer pos, final String path, final Activity context) {
                // The first two items open the camera and the image picker
                if (pos == 0) {

                    openCamera();

                } else if (pos == 1) {

                    openImagePicker();

                } else {
                    try {

                        Bitmap selectedBitmap = null;

                        // The string "null", not a null reference, marks an item without a file.
                        // Its image is decoded from imageSourceIcons at the same position, so pos
                        // must lie within that array.
                        if (path.equals("null")) {
                            selectedBitmap = BitmapFactory.decodeResource(getResources(), ImageUtils.imageSourceIcons[pos]);
                        } else {
                            selectedBitmap = BitmapFactory.decodeFile(new File(path).getPath());
                        }
                        // The bitmap reaches CropActivity through the static
                        // ImageUtils.backgroundBitmap. The intent carries only flags.
                        ImageUtils.backgroundBitmap = ImageUtils2.fitBitmap(selectedBitmap, (int) screenWidth, (int) screenHeight);
                        // A failure to start CropActivity is caught here on its own, so
                        // backgroundBitmap stays set even then.
                        try {
                            Intent i = new Intent(getActivity(), CropActivity.class);
                            i.putExtra("value", "image");
                            i.putExtra(ImageUtils.usingEditorOpenKey, "false");
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Uses startActivity, not startActivityForResult, so the picked image is not returned to
     * onActivityResult from this call. The isReplace and replaceID extras are passed as false and
     * 0.
     */
    private void openImagePicker() {
        Intent intent = new Intent(getActivity(), ImageAlbumActivity.class);
        intent.putExtra(ImageUtils.usingEditorOpenKey, "false");
        intent.putExtra("isReplace", false);
        intent.putExtra("replaceID", 0);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 905: camera capture, 909: gallery pick
        if (requestCode == 905) {
            try {
                Bitmap photoBmp;
                // The photo is read back through the same FileProvider authority, the package name
                // plus ".provider", that openCamera used to request the capture, and it is scaled
                // to the screen bounds.
                photoBmp = ImageUtils.loadScaledBitmap(getActivity(), android.support.v4.content.FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() +
                        ".provider", tempFile), screenWidth, screenHeight);
                // Fitted with screenWidth as both the width and the height bound, so a 1080 px
                // wide display gives 1080 x 1080 bounds.
                photoBmp = ImageUtils2.fitBitmap(photoBmp, (int) screenWidth, (int) (screenWidth));
                // Camera JPEGs can record orientation only as EXIF, so the pixels are turned by
                // that angle before cropping; an angle of 0 yields an unrotated copy.
                int rotateImage = BaseActivity.getExifRotation(tempFile.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(rotateImage);
                ImageUtils.backgroundBitmap = Bitmap.createBitmap(photoBmp, 0, 0, photoBmp.getWidth(), photoBmp.getHeight(), matrix, true);
                Intent intent = new Intent(getActivity(), CropActivity.class);
                intent.putExtra("value", "image");
                intent.putExtra(ImageUtils.usingEditorOpenKey, "no");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 909) {
            // When no Intent comes back, as on a cancelled pick, backgroundBitmap is left
            // unchanged.
            if (data != null) {
                try {
                    Bitmap photoBmp;
                    photoBmp = ImageUtils.loadScaledBitmap(getActivity(), data.getData(), screenWidth, screenHeight);
                    ImageUtils.backgroundBitmap = ImageUtils2.resizeBitmap(photoBmp, (int) screenHeight, (int) (screenWidth));
                    // Unlike the camera and preset paths, this intent sets no usingEditorOpenKey
                    // extra.
                    Intent intent = new Intent(getActivity(), CropActivity.class);
                    intent.putExtra("value", "image");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same hidden file in the external storage root is reused, so each capture overwrites
        // the previous one.
        tempFile = new File(Environment.getExternalStorageDirectory(), ".temp.jpg");
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, android.support.v4.content.FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()
                + ".provider", tempFile));
        // Request code 905 is matched in onActivityResult(int, int, Intent).
        startActivityForResult(cameraIntent, 905);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback arrives only when the activity handles configuration changes itself, and
        // it recomputes the tile width for the new display width.
        updateGridColumns(newConfig.orientation);
    }
}
