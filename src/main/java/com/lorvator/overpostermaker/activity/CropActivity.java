/*
 * Lets the user crop an image that an earlier screen left in one of ImageUtils' static bitmap
 * slots, then hands the result on. onCreate chooses the slot from the "value" and mode extras and
 * scales that bitmap to the screen minus a reserved height. It then shows the scaled bitmap in a
 * CropImageView. A horizontal list of ratio icons either locks the crop frame to an aspect ratio
 * or frees it. When the user presses done, the cropped bitmap is either returned to the caller
 * through a slot and ImageUtils.hasCropResult, or set as the background for a newly opened
 * ImageEditorActivity.
 */
package com.lorvator.overpostermaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.adapter.CropAdapter;
import com.lorvator.overpostermaker.listener.ItemClickListener;
import com.lorvator.overpostermaker.network.NetworkUtils;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;

import java.util.ArrayList;

public class CropActivity extends BaseActivity {

    /**
     * After onCreate this holds the scaled copy shown in cropView, not the slot's original bitmap.
     */
    Bitmap bitmap;
    Animation slideDownAnim, slideUpAnim;
    CropImageView cropView;
    ImageView doneButton;
    ImageView backButton;
    RelativeLayout footer;
    String sourceType;
    String mode;
    /**
     * availableHeight is the screen height minus 104 dp converted to pixels; screenWidth is the
     * display width in pixels.
     */
    float availableHeight, screenWidth;
    private RecyclerView ratioList;
    private CropAdapter ratioAdapter;
    /**
     * Seven icons in the order custom, 1:1, 3:2, 4:3, 5:4, 4:5 and 3:4. The index of each icon
     * matches its case in the ratio switch.
     */
    private int[] ratioIcons = {
            R.drawable.ic_custom, R.drawable.ic_1_1,
            R.drawable.ic_3_2, R.drawable.ic_4_3,
            R.drawable.ic_5_4, R.drawable.ic_4_5,
            R.drawable.ic_3_4
    };
    /**
     * Selected-state counterparts of ratioIcons; this array must keep the same length and order.
     */
    private int[] selectedRatioIcons =
            {
                    R.drawable.ic_custom_selected,
                    R.drawable.ic_1_1_selected,
                    R.drawable.ic_3_2_selected,
                    R.drawable.ic_4_3_selected,
                    R.drawable.ic_5_4_selected,
                    R.drawable.ic_4_5_selected,
                    R.drawable.ic_3_4_selected
            };
    /**
     * Copied into ImageUtils when done is pressed in "replace" mode, so the caller can find which
     * item to replace.
     */
    private boolean isReplace;
    private int replaceId;

    private void initScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        availableHeight = metrics.heightPixels - ImageUtils2.dpToPx(this, 104);
    }

    /**
     * Both icon arrays go to the adapter, and the listener sets the crop frame's ratio from the
     * tapped position.
     */
    private void setupRatioList() {
        this.ratioList.setHasFixedSize(true);
        this.ratioAdapter = new CropAdapter(this.ratioIcons, this.selectedRatioIcons, this);
        this.ratioList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.ratioList.setAdapter(this.ratioAdapter);
        this.ratioAdapter.setListener(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {

            @Override
            public void onItemClick( ArrayList<String> strings, Integer position, String params, Activity activity) {

                // Position 0 is free-form cropping, the others lock an aspect ratio
                // Position 7 (2:3) has no icon in the arrays, so it is only reached if the adapter
                // has more items than the icons given.
                switch (position) {
                    case 0:
                        cropView.setFixedAspectRatio(false);
                        break;

                    case 1:
                        // The fixed-ratio flag must be on for the ratio to constrain the frame.
                        // Arguments are width then height, so 1, 1 gives a square.
                        cropView.setFixedAspectRatio(true);
                        cropView.setAspectRatio(1, 1);
                        break;

                    case 2:
                        cropView.setFixedAspectRatio(true);
                        cropView.setAspectRatio(3, 2);
                        break;

                    case 3:
                        cropView.setFixedAspectRatio(true);
                        cropView.setAspectRatio(4, 3);
                        break;

                    case 4:
                        cropView.setFixedAspectRatio(true);
                        cropView.setAspectRatio(5, 4);
                        break;

                    case 5:
                        cropView.setFixedAspectRatio(true);
                        cropView.setAspectRatio(4, 5);
                        break;

                    case 6:
                        cropView.setFixedAspectRatio(true);
                        cropView.setAspectRatio(3, 4);
                        break;
                    case 7:
                        cropView.setFixedAspectRatio(true);
                        cropView.setAspectRatio(2, 3);
                        break;
                }

            }
        });
    }

    /**
     * Returns early when offline or when ads are removed in preferences; otherwise triggers
     * MainActivity's shared ad loader, if it exists.
     */
    private void setupAds() {
        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

        if (!NetworkUtils.isConnected())
            return;

        if (preferences.getBoolean("isRemoveAds", false)) {
            return;
        }

        if (MainActivity.adLoader != null)
            MainActivity.adLoader.loadAd();

    }

    // Scales the bitmap to fit the screen width or the screen height minus the reserved space
    Bitmap scaleBitmap(Bitmap bitmap1, int reservedHeight) {
        // Subtracts reservedHeight pixels from the screen height to leave room for controls.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        CropActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float screenWidth = (float) displayMetrics.widthPixels;
        float screenHeight = (float) displayMetrics.heightPixels - (reservedHeight);
        float w = (float) bitmap1.getWidth();
        float h = (float) bitmap1.getHeight();

        float wBYh = w / h;
        float hBYw = h / w;
        float newHeight = 0;
        float newWidth = 0;

        // The branches are checked in order. If the image is wider than the screen, it is fitted
        // to the width. If it is taller than the available height, it is fitted to that height.
        // Otherwise wide or near-square shapes (w/h > 0.75) fit the width, and tall ones (h/w >
        // 1.5) fit the height. For example, on a 1080x1920 screen with 101 reserved, a 600x1200
        // image fits the 1819 height and becomes 909x1819. An 800x1000 image fits the width and
        // becomes 1080x1350. Images smaller than the screen are scaled up too.
        if (w > screenWidth) {
            newWidth = screenWidth;
            newHeight = newWidth * hBYw;
        } else if (h > screenHeight) {
            newHeight = screenHeight;
            newWidth = newHeight * wBYh;
        } else if (wBYh > 0.75) {
            newWidth = screenWidth;
            newHeight = newWidth * hBYw;
        } else if (hBYw > 1.5) {
            newHeight = screenHeight;
            newWidth = newHeight * wBYh;
        } else {
            newWidth = screenWidth;
            newHeight = newWidth * hBYw;
        }

        // The sizes are truncated to whole pixels, and the false flag scales without bilinear
        // filtering.
        return Bitmap.createScaledBitmap(bitmap1, (int) newWidth, (int) newHeight, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fullscreen flag is set both before and after super.onCreate. requestWindowFeature
        // must come before setContentView, or the platform rejects it.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.crop_activity);
        setupAds();
        applyFontToViews((ViewGroup) findViewById(android.R.id.content));

        // Reserved height in raw pixels, used when the caller passes no "forcal" extra; unlike
        // initScreenSize, this value is not converted from dp.
        int defaultReservedHeight = 101;
        mode = getIntent().getStringExtra(ImageUtils.usingEditorOpenKey);
        isReplace = getIntent().getBooleanExtra("isReplace", false);
        replaceId = getIntent().getIntExtra("replaceID", 0);
        initScreenSize();
        backButton = (ImageView) findViewById(R.id.btn_back);
        this.ratioList = (RecyclerView) findViewById(R.id.my_recycler_view);
        footer = (RelativeLayout) findViewById(R.id.footer);
        footer.setVisibility(View.INVISIBLE);
        cropView = (CropImageView) findViewById(R.id.cropimage);
        doneButton = (ImageView) findViewById(R.id.done);
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
        // The footer is made visible again here, right before it slides up into view.
        footer.setVisibility(View.VISIBLE);
        footer.startAnimation(slideUpAnim);

        // The intent must carry extras with a "value" key. With "image", the slot is chosen by the
        // same mode rule the picker used to fill it.
        if (getIntent().getExtras().getString("value").equals("image")) {
            sourceType = "image";
            if ("true".equals(mode)) {
                bitmap = ImageUtils.newStickerBitmap;
            } else if ("replace".equals(mode)) {
                bitmap = ImageUtils.replacementBitmap;
            } else {
                bitmap = ImageUtils.backgroundBitmap;
            }
        } else if (getIntent().getExtras().getString("value").equals("sticker")) {
        }

        // AlbumInsideImageActivity passes no "forcal" extra, so images opened from it use the 101
        // px default.
        bitmap = scaleBitmap(bitmap, getIntent().getIntExtra("forcal", defaultReservedHeight));

        cropView.setImageBitmap(bitmap);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CropActivity.this.onBackPressed();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "true", "replace" and "picbackground" hand the crop back to the caller through a
                // shared slot; any other mode, or none, opens the editor directly with backgroundBitmap.
                if ("true".equals(mode)) {
                    // The crop is taken from the scaled bitmap shown on screen, so its pixel size
                    // follows that scaled image rather than the source file.
                    ImageUtils.newStickerBitmap = cropView.getCroppedImage();

                    Bundle bundle = new Bundle();

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // The bundle is empty; the caller learns of the result only through
                    // hasCropResult and the written slot.
                    ImageUtils.hasCropResult = true;
                    setResult(RESULT_OK, intent);
                    finish();

                } else if ("replace".equals(mode)) {
                    ImageUtils.replacementBitmap = cropView.getCroppedImage();
                    Intent intent = new Intent();
                    // In replace mode the replace flag and id reach the caller through ImageUtils
                    // statics, not the result intent.
                    ImageUtils.isReplace = isReplace;
                    ImageUtils.replaceId = replaceId;
                    ImageUtils.hasCropResult = true;
                    setResult(RESULT_OK, intent);
                    finish();
                } else if ("picbackground".equals(mode)) {
                    ImageUtils.backgroundBitmap = cropView.getCroppedImage();

                    Bundle bundle = new Bundle();

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    ImageUtils.hasCropResult = true;
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ImageUtils.backgroundBitmap = cropView.getCroppedImage();
                    // The editor opens as a new poster at position 0, with its background taken
                    // from the background key, and this screen finishes so back does not return to
                    // it.
                    Intent ie = new Intent(CropActivity.this, ImageEditorActivity.class);
                    ie.putExtra("ratio", "cropImg");
                    ie.putExtra("loadUserFrame", true);
                    ie.putExtra(ImageUtils.existingPosterKey, false);
                    ie.putExtra(ImageUtils.positionKey, 0);
                    ie.putExtra(ImageUtils.freeTempKey, ImageUtils.backgroundKey);
                    ie.putExtra(ImageUtils.usingEditorOpenKey, mode);

                    startActivity(ie);
                    finish();
                }

            }
        });

        // cropView is already assigned by this point, and the ratio listener reads it on every
        // tap.
        setupRatioList();

    }
}
