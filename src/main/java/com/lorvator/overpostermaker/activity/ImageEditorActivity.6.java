package com.lorvator.overpostermaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.colorpicker.ColorPickerDialog;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.textlayer.TextInfo;
import com.lorvator.overpostermaker.utils.ImageUtils2;
import com.lorvator.overpostermaker.utils.PosterUtils;
import com.lorvator.overpostermaker.view.CircleView;
import com.lorvator.overpostermaker.view.StickerView;

import java.io.File;
import java.util.HashMap;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AutofitTextLayout.TextLayerListener, StickerView.StickerListener {

    public static RelativeLayout canvasLayout;
    public static RelativeLayout canvasLayout2;
    public static ImageView backgroundImage;
    private ImageView textToolIcon;
    int backgroundIndex;
    HashMap<Integer, Object> cachedViews;
    private RelativeLayout mainPanelLayout;
    private RelativeLayout stylePanelLayout;
    private RelativeLayout shadowPanelLayout;
    private RelativeLayout adjustViewLayout;
    private ImageView defaultToolIcon;
    private LinearLayout bottomMenuLayout;
    private LinearLayout textPanelLayout;
    private SeekBar adjustSeekBar;
    private Boolean[] cachedFlags;
    private LinearLayout styleTabsLayout;
    private LinearLayout shadowTabsLayout;
    private LinearLayout adjustControlMenuLayout;
    private LinearLayout canvasContainer;
    private CircleView colorCircle;
    private Animation slideInAnimation;
    float canvasHeight;
    float canvasWidth;
    public float contrast = 1.0f;
    public float alphaLevel = 50.0f;
    public float hueShift = 0.0f;
    public float opacityLevel = 50.0f;
    int itemCount = 0;
    int activeTabId = 0;
    String currentText = "";
    int maxOpacity = 100;
    int lastSelectedId = -1;
    int shadowColor = Color.BLACK;
    int mode = 1;
    int bgColor = Color.BLACK;
    String defaultValue = "0";
    int bgAlpha = 0;
    float letterSpacing = 0.0f;
    int editMode = 0;
    boolean allowEditing = true;
    boolean optionEnabled = true;
    private File cameraImageFile = null;
    private boolean updateLastText = false;
    private boolean textAdded = false;

    public void updateStickerInfo(long stickerID, int childIndex, int extraValue, PosterDatabase posterDatabase) {
        // The child at childIndex must be a StickerView, or the cast throws. Its component info is
        // then changed and saved through posterDatabase.
        PosterData componentInfo = ((StickerView) canvasLayout2.getChildAt(childIndex)).getComponentInfo();
        // stickerID is narrowed to int and stored in the width field, while childIndex is what
        // gets stored as the sticker id.
        componentInfo.setWidth((int) stickerID);
        componentInfo.setColorHex("STICKER");
        componentInfo.setStickerId(childIndex);
        posterDatabase.saveComponentInfo(componentInfo);
    }

    public void openAddTextScreen(String text, boolean isReplace, int replaceId) {
        Intent intent = new Intent(this, AddTextActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("isReplace", isReplace);
        intent.putExtra("replaceID", replaceId);
        startActivityForResult(intent, 900);
    }

    public void selectStyleTab(int panelId, int tabId) {
        int childCount = stylePanelLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stylePanelLayout.getChildAt(i);
            // Exactly one child of the panel stays visible, the one whose id matches panelId, and
            // the rest are hidden. The tab text colours follow tabId in the same way.
            if (panelId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
        int tabCount = styleTabsLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View childAt = styleTabsLayout.getChildAt(i);
            if (tabId == childAt.getId()) {
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.style_selected_text_color));
            } else {
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.style_unselected_text_color));
            }
        }
    }

    public void selectAdjustTab(int tabId, int panelId) {
        int childCount = adjustViewLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = adjustViewLayout.getChildAt(i);
            if (panelId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
        int tabCount = adjustControlMenuLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View childAt = adjustControlMenuLayout.getChildAt(i);
            if (tabId == childAt.getId()) {
                // activeTabId records which adjust tab is active, presumably so seek bar changes
                // can be routed to the right setting.
                activeTabId = childAt.getId();
                if (tabId == R.id.txtAdjustBrithness) {
                    // The thumb label shows the raw value as a percent of 100, while the seek bar
                    // position uses a fifth of it. For a value of 50, the label shows 50 and the
                    // progress is 10.
                    adjustSeekBar.setThumb(createSeekbarThumb(toPercent((int) hueShift, 100), R.layout.layout_seekbar_adjust));
                    adjustSeekBar.setProgress(toPercent((int) hueShift / 5, 100));
                } else if (tabId == R.id.txtAdjustContast) {
                    adjustSeekBar.setThumb(createSeekbarThumb(toPercent((int) alphaLevel, 100), R.layout.layout_seekbar_adjust));
                    adjustSeekBar.setProgress(toPercent((int) alphaLevel / 5, 100));
                } else if (tabId == R.id.txtAdjustSaturation) {
                    adjustSeekBar.setProgress(toPercent((int) opacityLevel / 5, 100));
                    adjustSeekBar.setThumb(createSeekbarThumb(toPercent((int) opacityLevel, 100), R.layout.layout_seekbar_adjust));
                }
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.adjust_selected_text_color));
            } else {
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.shadow_unselected_text_color));
            }
        }
    }

    public void selectShadowTab(int panelId, int tabId) {
        int childCount = shadowPanelLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = shadowPanelLayout.getChildAt(i);
            if (panelId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
        int tabCount = shadowTabsLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View childAt = shadowTabsLayout.getChildAt(i);
            if (tabId == childAt.getId()) {
                // Choosing the "off" shadow tab clears the shadow on every sticker whose border is
                // showing, which is how this class marks a sticker as selected. Each one is then
                // stored through storeInArray.
                if (tabId == R.id.btnOffShadow) {
                    // Turn the shadow off on every selected sticker
                    int layerCount = canvasLayout2.getChildCount();
                    for (int j = 0; j < layerCount; j++) {
                        View layer = canvasLayout2.getChildAt(j);
                        if (layer instanceof StickerView && ((StickerView) layer).getBorderVisbilty()) {
                            ((StickerView) layer).clearShadow();
                            Log.e("ImageEditorActivity", "onClickCallBack: storeInArray");
                            storeInArray(layer);
                        }
                    }
                }
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.shadow_selected_text_color));
            } else {
                ((TextView) childAt).setTextColor(getResources().getColor(R.color.shadow_unselected_text_color));
            }
        }
    }

    public void openImageAlbum(String albumType) {
        Intent intent = new Intent(this, ImageAlbumActivity.class);
        intent.putExtra(PosterUtils.albumTypeKey, albumType);
        startActivityForResult(intent, 903);
    }

    /** Returns value as a percentage of max. */
    public int toPercent(int value, int max) {
        return value * 100 / max;
    }

    public void openBackgroundAlbum(String albumType) {
        Intent intent = new Intent(this, ImageAlbumActivity.class);
        intent.putExtra(PosterUtils.albumTypeKey, albumType);
        startActivityForResult(intent, 906);
    }

    public void showPanel(int panelId) {
        int childCount = mainPanelLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mainPanelLayout.getChildAt(i);
            if (panelId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
    }

    public void addTextLayer(String text) {
        // A 400 px bottom margin keeps the canvas clear of the bottom menu, which is shown further
        // down in this method.
        setCanvasBottomMargin(400);
        // Newlines are turned into spaces for the stored text, but the view used for measuring
        // keeps them, so a multi-line string is measured as several lines.
        String singleLineText = text.replace("\n", " ");
        TextView measureView = new TextView(this);
        measureView.setTextSize(20.0f);
        measureView.setText(text);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the view reports its natural size
        // for the 20 sp text.
        measureView.measure(0, 0);
        int measuredWidth = measureView.getMeasuredWidth();
        int measuredHeight = measureView.getMeasuredHeight();
        TextInfo textInfo = new TextInfo();
        // The layer starts 100 dp up and left of the canvas centre. On a 1080 px wide canvas at
        // density 3 that is 540 - 300 = 240 px.
        textInfo.setPosX((float) (canvasLayout2.getWidth() / 2 - ImageUtils2.dpToPx(this, 100)));
        textInfo.setPosY((float) (canvasLayout2.getHeight() / 2 - ImageUtils2.dpToPx(this, 100)));
        // The measured size is already in pixels but goes through dpToPx again. At density 3, a
        // 200 px measured width becomes 600 px.
        textInfo.setWidth(ImageUtils2.dpToPx(this, measuredWidth));
        textInfo.setHeight(ImageUtils2.dpToPx(this, measuredHeight));
        textInfo.setText(singleLineText);
        textInfo.setFontName(currentText);
        textInfo.setTextColor(lastSelectedId);
        textInfo.setTextAlpha(maxOpacity);
        textInfo.setType("TEXT");
        textInfo.setShadowColor(shadowColor);
        textInfo.setShadowProp(mode);
        textInfo.setBgColor(bgColor);
        textInfo.setBgDrawable(defaultValue);
        textInfo.setBgAlpha(bgAlpha);
        textInfo.setRotation(letterSpacing);
        textInfo.setExtraText("");
        AutofitTextLayout textLayout = new AutofitTextLayout(this);
        // When updateLastText is set, the topmost child of canvasLayout2 is cast to
        // AutofitTextLayout and gets the new TextInfo. The flag is cleared, so only one later call
        // reuses that layer.
        if (updateLastText) {
            // Reuse the last text layer instead of adding a new one
            ((AutofitTextLayout) canvasLayout2.getChildAt(canvasLayout2.getChildCount() - 1)).setTextInfo(textInfo, false);
            ((AutofitTextLayout) canvasLayout2.getChildAt(canvasLayout2.getChildCount() - 1)).setBorderVisibility(true);
            updateLastText = false;
        } else {
            // The layer is attached before setTextInfo and gets a fresh id from
            // View.generateViewId(). That id is the replaceID later sent to AddTextActivity.
            canvasLayout2.addView(textLayout);
            textLayout.setTextInfo(textInfo, false);
            textLayout.setId(View.generateViewId());
            textLayout.setTextLayerListener((AutofitTextLayout.TextLayerListener) this);
            textLayout.setBorderVisibility(true);
        }
        // The text flags and edit mode 3 are set before updateLayerState, so the layer state is
        // refreshed with the text panel already active.
        textAdded = true;
        cachedFlags = PosterUtils.defaultTextFlags;
        selectPanel(textPanelLayout.getId());
        editMode = 3;
        bottomMenuLayout.setVisibility(View.VISIBLE);
        bottomMenuLayout.startAnimation(slideInAnimation);
        defaultToolIcon.setVisibility(View.GONE);
        textToolIcon.setVisibility(View.VISIBLE);
        updateLayerState();
    }

    public void selectPanel(int panelId) {
        int childCount = mainPanelLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mainPanelLayout.getChildAt(i);
            if (panelId == childAt.getId()) {
                childAt.setVisibility(View.VISIBLE);
            } else {
                childAt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This scales an int value by one tenth, for example 25 becomes 2.5f.
     */
    public float getScaledValue(int value) {
        return 0.1f * value;
    }

    public float getScaledFactor(int value) {
        return 0.1f * value;
    }

    public void setCanvasBottomMargin(int bottomMargin) {
        // The container's layout params are replaced with fresh MATCH_PARENT params, so any other
        // rules or margins set earlier are dropped.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, bottomMargin);
        canvasContainer.setLayoutParams(params);
    }

    public void showColorPicker() {
        new ColorPickerDialog(this, 0, false, new ColorPickerDialog.OnColorPickedListener() {
            @Override
            public void onCancel(ColorPickerDialog dialog) {
                Log.e("ImageEditorActivity", "onCancel: ");
            }

            @Override
            public void onOk(ColorPickerDialog dialog, int color) {
                ImageEditorActivity.this.onColorPicked(color);
            }
        }).show();
    }

    public void showAltColorPicker() {
        new ColorPickerDialog(this, 0, false, new ColorPickerDialog.OnColorPickedListener() {
            @Override
            public void onCancel(ColorPickerDialog dialog) {
                Log.e("ImageEditorActivity", "onCancel: ");
            }

            @Override
            public void onOk(ColorPickerDialog dialog, int color) {
                ImageEditorActivity.this.onAltColorPicked(color);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 900 to 907 must match the codes passed to startActivityForResult in this
        // class, such as 900 for add text, 903 for image album and 906 for background album.
        if (requestCode == 903) {
            try {
                // The album result is acted on only while PosterUtils.isAdEnabled is set, and the
                // flag is cleared before the default sticker is added.
                if (PosterUtils.isAdEnabled) {
                    PosterUtils.isAdEnabled = false;
                    addDefaultSticker();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 901) {
            if (data != null) {
                applySnapFilter(data.getIntExtra(PosterUtils.artShapePosition1Key, 0),
                        data.getIntExtra(PosterUtils.artShapePosition2Key, 0),
                        data.getStringExtra(PosterUtils.artShapePathKey));
            }
        } else if (requestCode == 902) {
            if (data != null) {
                applySnapFilter(data.getIntExtra(PosterUtils.artStickerPosition1Key, 0),
                        data.getIntExtra(PosterUtils.artStickerPosition2Key, 0),
                        data.getStringExtra(PosterUtils.artStickerPathKey));
            }
        } else if (requestCode == 904) {
            try {
                if (PosterUtils.isAdEnabled) {
                    PosterUtils.isAdEnabled = false;
                    // With isLoaded set, only the sticker whose id equals PosterUtils.currentMode
                    // gets tempBitmap4; otherwise every sticker on the canvas gets it.
                    if (PosterUtils.isLoaded) {
                        PosterUtils.isLoaded = false;
                        int targetId = PosterUtils.currentMode;
                        for (int i = 0; i < canvasLayout2.getChildCount(); i++) {
                            View childView = canvasLayout2.getChildAt(i);
                            if (childView.getId() == targetId && childView instanceof StickerView) {
                                ((StickerView) childView).setMainImageBitmap(PosterUtils.tempBitmap4);
                            }
                        }
                    } else {
                        int childCount = canvasLayout2.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childView = canvasLayout2.getChildAt(i);
                            if (childView instanceof StickerView) {
                                ((StickerView) childView).setMainImageBitmap(PosterUtils.tempBitmap4);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("ImageEditorActivity", "onActivityResult: ");
            }
        } else if (requestCode == 900) {
            if (data != null) {
                // When isReplace is set, the text goes to every AutofitTextLayout whose id matches
                // replaceID. If none matches, nothing changes and no new layer is added.
                if (data.getBooleanExtra("isReplace", false)) {
                    int replacedId = data.getIntExtra("replaceID", 0);
                    for (int i = 0; i < canvasLayout2.getChildCount(); i++) {
                        View childView = canvasLayout2.getChildAt(i);
                        if (childView.getId() == replacedId && childView instanceof AutofitTextLayout) {
                            ((AutofitTextLayout) childView).setText(data.getStringExtra("text"));
                        }
                    }
                } else {
                    // A new text layer is added only when the result is not a replacement, so the
                    // replace and add paths never both run.
                    addTextLayer(data.getStringExtra("text"));
                }
            }
        } else if (requestCode == 905) {
            if (data != null) {
                colorCircle.setCircleColor(data.getIntExtra("picColor", 0));
            }
        } else if (requestCode == 906) {
            // This branch acts only while PosterUtils.isAdEnabled is set, and it clears the flag
            // first so a second result with the same request code does nothing.
            if (PosterUtils.isAdEnabled) {
                PosterUtils.isAdEnabled = false;
                try {
                    Bitmap bmp = PosterUtils.tempBitmap1;
                    canvasWidth = backgroundImage.getWidth();
                    canvasHeight = backgroundImage.getHeight();
                    // The fitted bitmap replaces tempBitmap1 and is copied into tempBitmap6, but
                    // the view is given the bitmap from before fitting.
                    PosterUtils.tempBitmap1 = ImageUtils2.fitBitmap(bmp, (int) canvasHeight, (int) canvasWidth);
                    backgroundImage.setImageBitmap(bmp);
                    PosterUtils.tempBitmap6 = PosterUtils.tempBitmap1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 907) {
            try {
                canvasWidth = backgroundImage.getWidth();
                canvasHeight = backgroundImage.getHeight();
                // The photo is scaled to fit the canvas and then cropped to a square whose side is
                // the canvas width, so a non-square canvas gets a square image.
                Bitmap originalBitmap = ImageUtils2.cropBitmap(PosterUtils.loadScaledBitmap(this,
                        FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", cameraImageFile),
                        canvasWidth, canvasHeight), (int) canvasWidth, (int) canvasWidth);
                // The EXIF rotation is applied after cropping, so the square crop is rotated as a
                // whole and keeps its size.
                int rotate = getExifRotation(cameraImageFile.getPath());
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                // The rotated square is fitted to the canvas height and width, and the result also
                // becomes tempBitmap6 so both fields hold the same bitmap.
                PosterUtils.tempBitmap1 = ImageUtils2.fitBitmap(Bitmap.createBitmap(originalBitmap, 0, 0,
                        originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true), (int) canvasHeight, (int) canvasWidth);
                backgroundImage.setImageBitmap(PosterUtils.tempBitmap1);
                PosterUtils.tempBitmap6 = PosterUtils.tempBitmap1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        showLeaveConfirmDialog();
    }
}
