package com.lorvator.overpostermaker.activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.colorpicker.ColorPickerDialog;
import com.lorvator.overpostermaker.database.PosterDatabase;
import com.lorvator.overpostermaker.touch.RepeatTouchListener;
import com.lorvator.overpostermaker.model.PosterTemplate;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.utils.EditorItem;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;
import com.lorvator.overpostermaker.view.StickerView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AutofitTextLayout.TextLayerListener, StickerView.StickerListener {

    public static RelativeLayout adjustPreviewLayout;
    public static RelativeLayout stickerContainer;
    public static RelativeLayout centerLayout;
    public static ImageView mainImageView;
    private TextView adjustBrightnessText;
    private TextView adjustContrastText;
    private TextView adjustSaturationText;
    private LinearLayout mainToolbar;
    private LinearLayout doneMenu;
    private LinearLayout colorTool;
    private SeekBar adjustSeekBar;
    private SeekBar sizeSeekBar;
    private SeekBar opacitySeekBar;
    private SeekBar blurSeekBar;
    private SeekBar tintSeekBar;
    private SeekBar rotationSeekBar;
    private SeekBar spacingSeekBar;
    private SeekBar shadowBlurSeekBar;
    private SeekBar shadowOpacitySeekBar;

    private TextView adjustFadeText;
    private TextView adjustWarmthText;
    private TextView adjustHighlightText;
    private TextView adjustShadowText;
    private TextView adjustVignetteText;
    private TextView adjustSharpenText;

    private ImageView doneButton2;
    private ImageView backButton;

    private ImageView decXButton;
    private ImageView incrXButton;
    private ImageView decYButton;
    private ImageView incrYButton;
    private ImageView guidelinesButton;

    public float brightness = 1.0F;
    public float contrast = 1.0F;
    public float saturation = 1.0F;
    public float alphaLevel = 50.0F;
    public float opacityLevel = 50.0F;
    int backgroundIndex;
    int pickedColor = -1;
    int lastViewId = 0;
    int activeTabId=0;
    int lastSelectedId = -1;
    int shadowColor = Color.BLACK;
    int mode = 1;
    String defaultValue = "0";
    int editMode = 0;
    int spaceMode = 0;
    private Animation hideAnimation;
    private Animation slideInAnimation;
    private Animation fadeInAnim;
    private PopupWindow stickerPopup;
    float canvasWidth;
    float canvasHeight;
    int bgColor = Color.BLACK;
    String fontFamily = "";
    String fontStyle = "";
    private ArrayList<EditorItem> itemList;
    HashMap<Integer, Object> cachedViews;
    private Boolean[] cachedFlags;
    String backgroundId = "";
    String fileName = "";
    String bitmapPath;
    int selectedIndex;
    float textPositionY;
    int imageIndex = 0;
    boolean filterEnabled = false;
    GestureDetector gestureDetector;
    private float lineHeight = 0.0F;
    private boolean isDragging = false;
    private List<PosterTemplate> fontList = new ArrayList<>();
    private float letterSpacing2 = 0.0F;

    protected void onCreate(Bundle savedInstanceState) {
        // Flag value 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; it is set before
        // super.onCreate and setContentView so the first layout already runs without the status
        // bar.
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editor_activity);
        // itemList must exist before initViews and the later setup calls, which may add to it.
        itemList = new ArrayList<>();
        initViews();
        gestureDetector = new GestureDetector(this, new EditorGestureListener());
        // Fills canvasWidth and canvasHeight; the resize call in the non-template branch reads
        // them, so this must run first.
        measureScreenSize();
        mainToolbar.setVisibility(View.INVISIBLE);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        // getExtras() is dereferenced directly, so this activity must always be started with an
        // extras bundle; fontFamily must also be non-null or the equals check below throws.
        fontFamily = getIntent().getExtras().getString(ImageUtils.freeTempKey);
        fontStyle = getIntent().getExtras().getString(ImageUtils.tempCategoryKey);
        backgroundIndex = getIntent().getExtras().getInt(ImageUtils.templatePositionKey);
        final int itemId = getIntent().getIntExtra(ImageUtils.positionKey, 0);
        // The template path is taken only when the extra holds the key string itself; any other
        // value opens the shared bitmap from ImageUtils.tempBitmap1 instead.
        if (fontFamily.equals(ImageUtils.freeTempKey)) {
            PosterDatabase db = PosterDatabase.getInstance(getApplicationContext());
            fontList = db.getTemplates(fontStyle);
            if (getIntent().getBooleanExtra(ImageUtils.existingPosterKey, false)) {
                // Reverses the loaded template list when reopening an existing poster, so itemId
                // indexes into the reversed order.
                Collections.reverse(fontList);
            }
            // The database is closed right after loading, so fontList must be fully built by
            // getTemplates before this point.
            db.close();
            // Deferred with post so the task runs after centerLayout has been laid out and has
            // real dimensions; itemId is passed as a decimal string.
            centerLayout.post(new Runnable() {
                @Override
                public void run() {
                    new SelectItemTask().execute(new String[]{"" + itemId});
                }
            });
        } else {
            setCanvasBitmap(ImageUtils2.resizeBitmap(ImageUtils.tempBitmap1, (int) canvasWidth, (int) canvasHeight), "nonCreated");
        }
        mainToolbar.setVisibility(View.VISIBLE);
        mainToolbar.startAnimation(slideInAnimation);
        updateActionIcons();
        applyFontToViews((ViewGroup) findViewById(android.R.id.content));
        decXButton.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesButton, new View.OnClickListener() {
            public void onClick(View v) {
                ImageEditorActivity.this.moveSelectionByDirection("decX");
            }
        }));
        incrXButton.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesButton, new View.OnClickListener() {
            public void onClick(View v) {
                ImageEditorActivity.this.moveSelectionByDirection("incrX");
            }
        }));
        decYButton.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesButton, new View.OnClickListener() {
            public void onClick(View v) {
                ImageEditorActivity.this.moveSelectionByDirection("decY");
            }
        }));
        incrYButton.setOnTouchListener(new RepeatTouchListener(200, 100, guidelinesButton, new View.OnClickListener() {
            public void onClick(View v) {
                ImageEditorActivity.this.moveSelectionByDirection("incrY");
            }
        }));
        showEditorFragment();
        setupFontList();
        updateSpacingThumb();
        applySeekBarThumbs();
        // The adjust seek bar starts out driving the brightness tab until another tab changes
        // activeTabId.
        activeTabId= adjustBrightnessText.getId();
        refreshAfterDelay(250);
    }

    public void onDoubleTap(View view) {
        Log.e("ImageEditorActivity", "onDoubleTap: ");
        applyPendingSelection(((AutofitTextLayout) view).getText().toString(), true, ((AutofitTextLayout) view).getId());
    }

    public boolean onLongClick(View view) {
        // From here on, rotation, opacity, blur and size seek bars act on the background image
        // rather than on the bordered layers.
        filterEnabled = true;
        showBorderFor(view);
        cachedFlags = ImageUtils.coverProFlags;
        // The drawable may be missing or not a BitmapDrawable, in which case the cast or getBitmap
        // fails and the unedited source bitmap is used instead.
        try {
            ImageUtils.tempBitmap6 = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
        } catch (Exception e) {
            ImageUtils.tempBitmap6 = ImageUtils.tempBitmap1;
        }
        showToolLayout(colorTool.getId());
        editMode = 0;
        setupEffectList();
        setupBackgroundList();
        updateActionIcons();
        doneMenu.setVisibility(View.VISIBLE);
        doneMenu.startAnimation(slideInAnimation);
        backButton.setVisibility(View.GONE);
        doneButton2.setVisibility(View.VISIBLE);
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarShadowBlur:

                // Thumb text shows progress against a maximum of 20; mode keeps the last progress
                // applied to a selected text layer.
                shadowBlurSeekBar.setThumb(createProgressDrawable(progressToPercent(progress, 20), R.layout.layout_seekbar_shadow));
                for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                    View view = stickerContainer.getChildAt(i);
                    if (view instanceof AutofitTextLayout) {
                        if (((AutofitTextLayout) view).getBorderVisibility()) {
                            ((AutofitTextLayout) view).setTextShadowProg(progress);
                            mode = progress;

                        }
                    } else if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty() && progress > 0) {
                        ((StickerView) view).setImageShadowProg(progress * 3);
                    }
                }
                break;
            case R.id.seekBarShadowOpacity:

                // Opacity is shown against 255, so progress 128 reads as about half; it applies to
                // every layer whose border is visible.
                shadowOpacitySeekBar.setThumb(createProgressDrawable(progressToPercent(progress, 255), R.layout.layout_seekbar_shadow));
                for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                    View view = stickerContainer.getChildAt(i);
                    if ((view instanceof AutofitTextLayout) && ((AutofitTextLayout) view).getBorderVisibility()) {
                        ((AutofitTextLayout) view).setTextShadowOpacity(progress);

                    } else if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                        ((StickerView) view).setShadowOpacity(progress);
                    }
                }
                break;
            case R.id.seekBarTextHeightWidth:

                // spaceMode picks whether the one seek bar edits letter spacing (0) or line height
                // (1); any other value changes nothing.
                if (spaceMode == 0) {
                    // Integer division happens before the cast, so progress 5 gives 2.0 and odd
                    // values lose their half step.
                    letterSpacing2 = (float) (progress / 2);
                    applyShadowOffsetY();
                    spacingSeekBar.setThumb(createProgressDrawable(progressToPercent(progress, 100), R.layout.layout_seekbar_space));
                } else if (spaceMode == 1) {
                    // Same truncation: progress 7 gives 2.0, and progresses 6 to 8 all map to the
                    // same height.
                    lineHeight = (float) (progress / 3);
                    spacingSeekBar.setThumb(createProgressDrawable(progressToPercent(progress, 100), R.layout.layout_seekbar_space));
                    applyShadowOffsetX();
                }
                break;

            case R.id.seekbarRotation:
                rotationSeekBar.setThumb(createProgressDrawable(progressToPercent(progress, 360), R.layout.layout_seekbar_rotation));
                // Rotation goes to the background image when it is selected; otherwise to every
                // layer with a visible border, in degrees 0 to 360.
                if (filterEnabled) {
                    mainImageView.setRotation((float) progress);
                } else {
                    for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                        View view = stickerContainer.getChildAt(i);
                        if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                            ((StickerView) view).setRotation((float) progress);
                        } else if ((view instanceof AutofitTextLayout) && ((AutofitTextLayout) view).getBorderVisibility()) {
                            ((AutofitTextLayout) view).setRotation((float) progress);
                        }
                    }
                }
                break;
            case R.id.seekbarAdjustControl:
                // Tab progress runs against 20 and most tabs multiply by 5, so progress 10 becomes
                // 50, the same as the alphaLevel and opacityLevel defaults.
                adjustSeekBar.setThumb(createProgressDrawable(progressToPercent(progress, 20), R.layout.layout_seekbar_adjust));
                if (adjustBrightnessText.getId() == activeTabId) {
                    setOpacity2(progress * 5);
                } else if (adjustContrastText.getId() == activeTabId) {
                    alphaLevel = (float) (progress * 5);
                    applyColorEffect(progressToFactor(progress), contrast, saturation);
                } else if (adjustSaturationText.getId() == activeTabId) {
                    opacityLevel = (float) (progress * 5);
                    applyColorEffect(brightness, contrast, progressToFactor(progress));
                } else if (adjustFadeText.getId() == activeTabId) {
                    Log.e("ImageEditorActivity", "onProgressChanged: txtAdjustFade");
                } else if (adjustWarmthText.getId() == activeTabId) {
                    Log.e("ImageEditorActivity", "onProgressChanged: txtAdjustWarmth");
                } else if (adjustHighlightText.getId() == activeTabId) {

                    setSelectedImageAlpha(progress * 5);
                } else if (adjustShadowText.getId() == activeTabId) {
                    Log.e("ImageEditorActivity", "onProgressChanged: txtAdjustShadow");
                } else if (adjustVignetteText.getId() == activeTabId) {

                } else if (adjustSharpenText.getId() == activeTabId) {
                    setSelectedImageFilter(progress);
                }
                break;
            case R.id.seekbarOpacity:

                opacitySeekBar.setThumb(createProgressDrawable(progressToPercent(progress, 255), R.layout.layout_seekbar_opacity));
                if (filterEnabled) {
                    // ImageView.setAlpha(int) takes 0 to 255, which matches the seek bar range
                    // shown in the thumb.
                    mainImageView.setAlpha(progress);
                } else {
                    for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                        View view = stickerContainer.getChildAt(i);

                        if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                            ((StickerView) view).setOpacity(progress);

                        } else if ((view instanceof AutofitTextLayout) && ((AutofitTextLayout) view).getBorderVisibility()) {
                            ((AutofitTextLayout) view).setTextOpacity(progress);
                        }
                    }
                }
                break;

            case R.id.seekbarBlur:
                blurSeekBar.setThumb(createProgressDrawable(progressToPercent(progress, 24), R.layout.layout_seekbar_blur));
                if (filterEnabled) {
                    // At progress 0 the background blur is left as it was; each non-zero step
                    // blurs the unedited tempBitmap1 again, so blurs do not stack.
                    if (progress > 0) {
                        mainImageView.setImageBitmap(ImageUtils.blurBitmap(ImageUtils.tempBitmap1, progress, this));
                    }
                } else {
                    for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                        View view = stickerContainer.getChildAt(i);
                        if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                            // Stickers use radius 1 at progress 0, the smallest value passed, so
                            // the blur call always receives a positive radius.
                            if (progress > 0) {
                                ((StickerView) view).applyBlur(this, progress);
                            } else {
                                ((StickerView) view).applyBlur(this, 1);
                            }
                        }

                    }
                }
                break;
            case R.id.seekbarTint:
                tintSeekBar.setThumb(createProgressDrawable(progressToPercent(progress, 255), R.layout.layout_seekbar_tint));
                for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                    View view = stickerContainer.getChildAt(i);

                    if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                        ((StickerView) view).setImageTintOpacity(progress);

                    }
                }
                break;
            case R.id.seekbarSizeControl:
                // Scale is progress divided by 12, so 12 gives 1.0, 30 gives 2.5 and 0 collapses
                // the view to zero size.
                float scale = ((float) progress) / 12.0f;
                sizeSeekBar.setThumb(createProgressDrawable(progressToPercent(progress, 30), R.layout.layout_seekbar_size));
                if (filterEnabled) {
                    adjustPreviewLayout.setScaleX(scale);
                    adjustPreviewLayout.setScaleY(scale);

                } else {
                    int count = stickerContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = stickerContainer.getChildAt(i);
                        // prepareZoom is called before each setZoomInOut so the sticker scale is
                        // set from the seek bar value and not added to the previous one.
                        if ((view instanceof StickerView) && ((StickerView) view).getBorderVisbilty()) {
                            ((StickerView) view).prepareZoom();
                            ((StickerView) view).setZoomInOut(scale);

                        } else if ((view instanceof AutofitTextLayout) && ((AutofitTextLayout) view).getBorderVisibility()) {
                            ((AutofitTextLayout) view).showBorderBackground();
                            ((AutofitTextLayout) view).setZoomInOut(scale);
                        }
                    }
                }
                break;
        }
    }

    protected void onResume() {
        super.onResume();
    }

    public void onRotateDown(View view) {
        Log.e("ImageEditorActivity", "onRotateDown: ");
        runViewTask(view);
        loadStickerStyle(view, "viewboder");
    }

    public void onRotateMove(View view) {
        Log.e("ImageEditorActivity", "onRotateMove: ");
        checkViewType(view);
    }

    public void onRotateUp(View view) {
        Log.e("ImageEditorActivity", "onRotateUp: ");
        showBorderFor(view);
    }

    public void onScaleDown(View view) {
        Log.e("ImageEditorActivity", "onScaleDown: ");
        runViewTask(view);
        loadStickerStyle(view, "viewboder");
    }

    public void onScaleMove(View view) {
        Log.e("ImageEditorActivity", "onScaleMove: ");
        checkViewType(view);
    }

    public void onScaleUp(View view) {
        Log.e("ImageEditorActivity", "onScaleUp: ");
        showBorderFor(view);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.e("ImageEditorActivity", "onTouch:count " + motionEvent.getPointerCount());
        // All raw touches go through the gesture detector; its result decides whether the event
        // counts as consumed.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public void onTouchDown(View view) {
        Log.e("ImageEditorActivity", "onTouchDown: ");
        runViewTask(view);
        loadStickerStyle(view, "viewboder");
    }

    public void onTouchMove(View view) {
        Log.e("ImageEditorActivity", "onTouchMove: ");
        checkViewType(view);
    }

    public void onTouchUp(final View view) {
        Log.e("ImageEditorActivity", "onTouchUp: ");
        // Posted to the UI thread because selection changes and the popup touch views.
        runOnUiThread(new Runnable() {
            public void run() {
                // A drag resets the adjust controls before reselecting, so values from the
                // previous layer are not applied to this one.
                if (ImageEditorActivity.this.isDragging) {
                    ImageEditorActivity.this.resetAdjustments();
                    ImageEditorActivity.this.selectViewForEditing(view);
                } else if (filterEnabled) {
                    ImageEditorActivity.this.selectViewForEditing(view);
                } else {
                    try {
                        // The sticker menu opens only when no popup exists or the current one is
                        // closed, so repeated taps do not stack popups; if the check throws, the
                        // menu is opened anyway.
                        if (ImageEditorActivity.this.stickerPopup == null) {
                            ImageEditorActivity.this.showStickerMenu(view);
                        } else if (!ImageEditorActivity.this.stickerPopup.isShowing()) {
                            ImageEditorActivity.this.showStickerMenu(view);
                        }
                    } catch (Exception e) {
                        ImageEditorActivity.this.showStickerMenu(view);
                    }
                }
            }
        });
    }

    public void showColorPicker2() {
        // The picked color goes straight to the selected text layer; cancelling leaves the color
        // unchanged.
        final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, 0, false, new ColorPickerDialog.ColorPickerListener() {
            public void onCancel(ColorPickerDialog dialog) {
                Log.e("ImageEditorActivity", "onCancel: ");
            }

            public void onColorSelected(ColorPickerDialog dialog, int color) {
                setSelectedTextColor(color);
            }
        });
        colorPickerDialog.show();
    }
}
