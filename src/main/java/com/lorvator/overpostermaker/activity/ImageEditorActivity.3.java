package com.lorvator.overpostermaker.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lorvator.overpostermaker.database.DatabaseHandler;
import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.textlayer.AutofitTextLayout;
import com.lorvator.overpostermaker.textlayer.TextInfo;
import com.lorvator.overpostermaker.utils.ImageUtils;
import com.lorvator.overpostermaker.utils.ImageUtils2;
import com.lorvator.overpostermaker.view.StickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AutofitTextLayout.TextLayerListener, StickerView.StickerListener {
    String bitmapPath;
    private int categoryIndex = 7;
    public static ImageView backgroundImage;
    int selectedIndex;
    ArrayList<String> imageNames = new ArrayList<String>();
    private float scaleX = 1;
    private float scaleY = 1;
    String category;
    public static RelativeLayout canvasLayout;
    float canvasWidth, canvasHeight;
    private boolean isDragging = false;
    private int rotationCount = 0;
    public float brightness = 1, contrast = 1, saturation = 1;
    int leftRightShadow = 0;
    int lastViewId = 0;
    int defaultTextColor = Color.parseColor("#ffffff");
    int bgAlpha = 0;
    int backgroundIndex, selectedViewId;
    String currentText = "";
    int maxOpacity = 100;
    String imagePath = "";

    int lastSelectedId = -1;

    int shadowColor = Color.BLACK;
    int mode = 1;

    String bgDrawable = "0";
    private Animation slideInAnimation;
    float letterSpacing = (float) 0.0;
    int editMode = 0;
    boolean errorShown = true;
    String fontFamily = "";
    String fontStyle = "";
    String backgroundId = "";
    String fileName = "";

    public static RelativeLayout canvasLayout2;
    public static RelativeLayout centerLayout;
    boolean filterEnabled = false;
    private Boolean[] cachedFlags;
    int bgColor = Color.BLACK;
    String currentFilterName;
    private ImageView doneButton2;
    private ImageView backButton;
    private LinearLayout doneMenu;
    private LinearLayout imageFilterLayout;

    /**
     * This and the following helpers act only on text layers whose border is visible, which are
     * the selected ones. Hidden-border layers are skipped.
     */
    private void hideBorders() {
        int childCount = canvasLayout2.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = canvasLayout2.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).hideBorder();
            }
        }
    }

    private void showBorders() {
        int childCount = canvasLayout2.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = canvasLayout2.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).showBorder();
            }
        }
    }

    private void resetStickers() {
        int childCount = canvasLayout2.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = canvasLayout2.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).reset();
            }
        }
    }

    private void refreshStickers() {
        int childCount = canvasLayout2.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = canvasLayout2.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).refresh();
            }
        }
    }

    private void alignStickersLeft() {
        int childCount = canvasLayout2.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = canvasLayout2.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).alignLeft();
            }
        }
    }

    private void alignStickersCenter() {
        int childCount = canvasLayout2.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = canvasLayout2.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).alignCenter();
            }
        }
    }

    private void alignStickersRight() {
        int childCount = canvasLayout2.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = canvasLayout2.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).alignRight();
            }
        }
    }

    private void alignStickersTop() {
        int childCount = canvasLayout2.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = canvasLayout2.getChildAt(j);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).alignTop();
            }
        }
    }

    private Bitmap captureView(View view) {
        Bitmap bitmap;
        try {
            // ARGB_8888 keeps the alpha channel, so transparent parts of the view stay transparent
            // in the capture.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } finally {
            // The drawing cache is released in finally, so it is freed even if creating or drawing
            // the bitmap throws.
            view.destroyDrawingCache();
        }
        return bitmap;
    }

    private void applyColorEffect(float f, float f2, float f3) {
        this.brightness = f;
        this.contrast = f2;
        this.saturation = f3;
        if (filterEnabled) {
            // When filtering the background, the adjustment always starts from tempBitmap1 and not
            // from the image on screen, so repeated slider moves replace the effect instead of
            // stacking it.
            backgroundImage.setImageBitmap(ImageUtils.adjustBitmapColor(this.brightness, f2, this.saturation, ImageUtils.tempBitmap1));
            return;
        }

        // Without the background filter, only stickers with a visible border (the selected ones)
        // get the new brightness, contrast and saturation.
        int count = canvasLayout2.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = canvasLayout2.getChildAt(i);
            if (view instanceof StickerView) {
                // Cast once and reuse the reference for state check and method call
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setColorAdjustment(this.brightness, this.contrast, this.saturation);
                }
            }
        }
    }

    /**
     * The child index is saved as the order, so the layer stacking survives a reload. Every child
     * that is not a text layer is saved as a sticker under type 9072.
     */
    private void updateTextInfos(long j, DatabaseHandler posterDatabase) {
        int childCount = canvasLayout2.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout2.getChildAt(i);
            if (view instanceof AutofitTextLayout) {
                TextInfo textInfo = ((AutofitTextLayout) view).getTextInfo();
                // The template id is narrowed to int, so values above Integer.MAX_VALUE would
                // wrap.
                textInfo.setTemplateId((int) j);
                textInfo.setOrder(i);
                textInfo.setType("TEXT");
                posterDatabase.insertTextInfo(textInfo);
            } else {
                saveStickerInfo(j, i, 9072, posterDatabase);
            }
        }
    }

    /**
     * The layout size is set to the bitmap's pixel size before the image is assigned. Without
     * requestLayout the new size would not take effect until a later layout pass.
     */
    private void setCanvasBitmap(Bitmap bitmap, String str) {
        canvasLayout.getLayoutParams().width = bitmap.getWidth();
        canvasLayout.getLayoutParams().height = bitmap.getHeight();
        canvasLayout.postInvalidate();
        canvasLayout.requestLayout();
        backgroundImage.setImageBitmap(bitmap);
        // tempBitmap1 keeps the unfiltered background, and applyColorEffect always starts from it.
        ImageUtils.tempBitmap1 = bitmap;
        try {
            float f = (float) bitmap.getWidth();
            float f2 = (float) bitmap.getHeight();
            Bitmap bitmap2 = ImageUtils2.resizeBitmap(bitmap, centerLayout.getWidth(), centerLayout.getHeight());
            // These ratios map full-size bitmap coordinates onto the on-screen size. For example,
            // a 1000×1500 bitmap shown as 500×750 gives 0.5 on both axes.
            this.scaleX = ((float) bitmap2.getWidth()) / f;
            this.scaleY = ((float) bitmap2.getHeight()) / f2;

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (str.equals("created")) {

            // Only the "created" path starts a PosterSaveTask. "nonCreated" just shows the bitmap,
            // so a reload must not pass "created" or it saves again.
            new PosterSaveTask(this).execute(new String[]{""});
        }
    }

    /**
     * With "hideboder", all borders are cleared before the view's text style is copied into the
     * editor fields. Non-text views change nothing else.
     */
    private void loadStickerStyle(View view, String str) {
        if (str.equals("hideboder")) {
            clearBorders();
        }
        if (view instanceof AutofitTextLayout) {
            defaultTextColor = ((AutofitTextLayout) view).getTextColor();
            currentText = ((AutofitTextLayout) view).getFontName();
            lastSelectedId = ((AutofitTextLayout) view).getTextColor();
            shadowColor = ((AutofitTextLayout) view).getTextShadowColor();
            mode = ((AutofitTextLayout) view).getTextShadowProg();
            maxOpacity = ((AutofitTextLayout) view).getTextAlpha();
            bgDrawable = ((AutofitTextLayout) view).getBgDrawable();
            bgAlpha = ((AutofitTextLayout) view).getBgAlpha();
            letterSpacing = ((AutofitTextLayout) view).getRotation();
            bgColor = ((AutofitTextLayout) view).getBgColor();
        }
    }

    private void addStickerFromPath(String str, String str2) {
        bitmapPath = str;
        addStickerBitmap(str2, "", (Bitmap) null);
    }

    /**
     * bitmapPath must be set before this runs when the sticker comes from a path, since a null
     * bitmap is passed along.
     */
    private void addStickerBitmap(String str, String str2, Bitmap bitmap) {
        measureScreenSize();
        delayInteraction(400);
        clearBorders();
        PosterData posterData = new PosterData();
        // This places the new sticker about 70dp up and left of the canvas centre. For example, a
        // 1000px-wide canvas at density 2 gives 500 - 140 = 360.
        posterData.setScaleX((float) ((canvasLayout.getWidth() / 2) - ImageUtils2.dpToPx(this, 70)));
        posterData.setScaleY((float) ((canvasLayout.getHeight() / 2) - ImageUtils2.dpToPx(this, 70)));
        posterData.setColorIndex(ImageUtils2.dpToPx(this, 200));
        posterData.setPosX(ImageUtils2.dpToPx(this, 200));
        posterData.setRotation(0.00f);
        posterData.setImagePath(str);
        posterData.setBitmap(bitmap);
        posterData.setFileName("colored");
        posterData.setColorHex("STICKER");
        posterData.setStickerType(255);
        posterData.setLayer(0);
        posterData.setShapeName(str2);
        posterData.setFontSize(0);
        posterData.setCaption("0,0");
        StickerView stickerView = new StickerView(this);
        stickerView.setScreenSize(canvasWidth, canvasHeight);
        stickerView.setLayoutSize(canvasLayout.getWidth(), canvasLayout.getHeight());
        stickerView.setComponentInfo(posterData);
        stickerView.setId(View.generateViewId());
        // The sticker is added on top of every existing layer and then made the only selected one,
        // because clearBorders ran first.
        canvasLayout2.addView(stickerView);
        stickerView.setStickerListener((StickerView.StickerListener) this);
        stickerView.setBorderVisibility(true);
        applySeekBarThumbs();
        this.isDragging = true;
        cachedFlags = ImageUtils.coverUnlockedFlags;
        // tempBitmap6 holds the new sticker's bitmap while the image adjustment panel opened below
        // is in use.
        ImageUtils.tempBitmap6 = stickerView.getBitmap();
        this.editMode = 1;
        showBottomPanel(imageFilterLayout.getId());
        doneMenu.setVisibility(0);
        doneMenu.startAnimation(slideInAnimation);
        backButton.setVisibility(8);
        doneButton2.setVisibility(0);
        selectImageTab();
        // Brightness, contrast and saturation controls are reset so the new sticker starts from
        // neutral values.
        resetAdjustments();
    }

    private void applyStickerBitmap(String str, String str2, Bitmap bitmap, String str3) {
        // Every background is first scaled to the measured canvas size. Texture tiling then works
        // on the resized bitmap.
        Bitmap bitmap2 = ImageUtils2.resizeBitmap(bitmap, (int) canvasWidth, (int) canvasHeight);
        if (str3.equals("created")) {
            if (str2.equals("Texture")) {
                setCanvasBitmap(ImageUtils.makeTextureBitmap(this, this.rotationCount, bitmap2, 90), "created");
            } else {
                setCanvasBitmap(bitmap2, "created");
            }
        } else if (str2.equals("Texture")) {
            setCanvasBitmap(ImageUtils.makeTextureBitmap(this, this.rotationCount, bitmap2, 90), "nonCreated");
        } else {
            setCanvasBitmap(bitmap2, "nonCreated");
        }
    }

    private void loadStickerImage(String str, String str2, String str3, String str4) {
        if (!str3.equals("no")) {
            if (str3.equals("Background")) {
                backgroundId = "b" + this.backgroundIndex;
                fileName = "";
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), ImageUtils.posterThumbnails[this.backgroundIndex], options);
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                // The first decode only reads the resource's dimensions; the sample size is chosen
                // so the image fits the shorter canvas side. The real decode below uses options2,
                // which carries only that sample size.
                options2.inSampleSize = ImageUtils2.calculateSampleSize(options.outWidth, options.outHeight, (int) (canvasWidth < canvasHeight ? canvasWidth : canvasHeight));
                options.inJustDecodeBounds = false;
                // With "Background", str3 is passed on as the type, so applyStickerBitmap never
                // takes its "Texture" branch from here.
                applyStickerBitmap(str, str3, BitmapFactory.decodeResource(getResources(), ImageUtils.posterThumbnails[this.backgroundIndex], options2), str4);
            } else if (str3.equals("Color")) {
                fileName = "";
                String str5 = this.category;
                // The fill colour comes from category, which must hold a hex colour without the
                // leading '#'. Color.parseColor throws IllegalArgumentException for anything else.
                Bitmap createBitmap = Bitmap.createBitmap(500, 650, Bitmap.Config.ARGB_8888);
                createBitmap.eraseColor(Color.parseColor("#" + str5));
                applyStickerBitmap(str, str3, createBitmap, str4);
            } else if (str3.equals("Temp_Path")) {
                if (str.equals("") && str == null) {
                    backgroundId = "";
                } else {
                    backgroundId = "b" + str2;
                }
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
                // The sticker folder is created when missing. If it neither exists nor can be
                // made, nothing is loaded.
                if (file.exists() || file.mkdirs()) {
                    File file2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Poster Maker Stickers/category1");
                    if (!file2.exists()) {
                        if (str4.equals("nonCreated")) {
                            imageNames.clear();
                            // str2 must parse as an index into this folder listing. A non-numeric
                            // value throws NumberFormatException, and an index past the last file
                            // throws IndexOutOfBoundsException.
                            for (File absolutePath : file2.listFiles()) {
                                imageNames.add(absolutePath.getAbsolutePath());
                            }
                            // Only "nonCreated" recomputes fileName from the listing. For
                            // "created", the fileName left from an earlier call is used.
                            fileName = imageNames.get(Integer.parseInt(str2));
                        }
                        File file3 = new File(fileName);
                        if (file3.exists()) {
                            try {
                                // The decode bound is the longer canvas side, so the image is at
                                // least as large as the canvas before applyStickerBitmap resizes
                                // it.
                                applyStickerBitmap(str, "Temp_Path", ImageUtils2.decodeUriBitmap(Uri.parse(fileName), this, (int) (canvasWidth > canvasHeight ? canvasWidth : canvasHeight)), str4);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (!str.equals("")) {
                            // When the file is missing and a source is given, the file name
                            // without ".png" is handed to SaveBackgroundTask along with the source
                            // and the mode.
                            String str6 = file3.getName().replace(".png", "");
                            new SaveBackgroundTask().execute(new String[]{str6, str, "Temp_Path", str4});
                        } else if (errorShown) {
                            // errorShown only ever goes from true to false here, so this branch
                            // acts once per activity instance.
                            errorShown = false;
                        }
                    } else if (categoryIndex == 7) {
                        if (str4.equals("nonCreated")) {
                            imageNames.clear();
                            // The sticker-folder branches differ only in when a missing file
                            // triggers a download. This one never downloads and only clears
                            // errorShown when no source is given.
                            for (File absolutePath3 : file2.listFiles()) {
                                imageNames.add(absolutePath3.getAbsolutePath());
                            }
                            fileName = imageNames.get(Integer.parseInt(str2));
                        }
                        if (new File(fileName).exists()) {
                            try {
                                applyStickerBitmap(str, "Temp_Path", ImageUtils2.decodeUriBitmap(Uri.parse(fileName), this, (int) (canvasWidth > canvasHeight ? canvasWidth : canvasHeight)), str4);
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        } else if (str.equals("") && errorShown) {
                            errorShown = false;
                        }
                    } else {
                        if (str4.equals("nonCreated")) {
                            imageNames.clear();
                            for (File absolutePath4 : file2.listFiles()) {
                                imageNames.add(absolutePath4.getAbsolutePath());
                            }
                            fileName = imageNames.get(Integer.parseInt(str2));
                        }
                        File file5 = new File(fileName);
                        if (file5.exists()) {
                            try {
                                applyStickerBitmap(str, "Temp_Path", ImageUtils2.decodeUriBitmap(Uri.parse(fileName), this, (int) (canvasWidth > canvasHeight ? canvasWidth : canvasHeight)), str4);
                            } catch (IOException e4) {
                                e4.printStackTrace();
                            }
                        } else if (!str.equals("")) {
                            String str8 = file5.getName().replace(".png", "");
                            new SaveBackgroundTask().execute(new String[]{str8, str, "Temp_Path", str4});
                        } else if (errorShown) {
                            errorShown = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each tap moves the horizontal shadow offset by 5. The offset is shared across layers and has
     * no bounds, and the new value goes to every selected text layer and sticker.
     */
    private void increaseLeftRightShadow() {
        int i = leftRightShadow + 5;
        leftRightShadow = i;
        int i2 = i;
        int childCount = canvasLayout2.getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = canvasLayout2.getChildAt(i3);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).setLeftRightShadow(i2);
            } else if ((childAt instanceof StickerView) && ((StickerView) childAt).getBorderVisbilty()) {
                ((StickerView) childAt).setLeftRightShadow(i2);
            }
        }
    }

    /**
     * This mirrors increaseLeftRightShadow, so the offset can go below zero without limit.
     */
    private void decreaseLeftRightShadow() {
        int i = leftRightShadow - 5;
        leftRightShadow = i;
        int i2 = i;
        int childCount = canvasLayout2.getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = canvasLayout2.getChildAt(i3);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).setLeftRightShadow(i2);
            } else if ((childAt instanceof StickerView) && ((StickerView) childAt).getBorderVisbilty()) {
                ((StickerView) childAt).setLeftRightShadow(i2);
            }
        }
    }

    private void increaseTopBottomShadow() {
        // The vertical shadow offset is kept in lastViewId and changes by 5 per tap. It is applied
        // the same way as the horizontal offset.
        int i = lastViewId + 5;
        lastViewId = i;
        int i2 = i;
        int childCount = canvasLayout2.getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = canvasLayout2.getChildAt(i3);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).setTopBottomShadow(i2);
            } else if ((childAt instanceof StickerView) && ((StickerView) childAt).getBorderVisbilty()) {
                ((StickerView) childAt).setTopBottomShadow(i2);
            }
        }
    }

    private void decreaseTopBottomShadow() {
        // This mirrors increaseTopBottomShadow, and negative offsets are passed through as they
        // are.
        int i = lastViewId - 5;
        lastViewId = i;
        int i2 = i;
        int childCount = canvasLayout2.getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = canvasLayout2.getChildAt(i3);
            if (childAt instanceof AutofitTextLayout && ((AutofitTextLayout) childAt).getBorderVisibility()) {
                ((AutofitTextLayout) childAt).setTopBottomShadow(i2);
            } else if ((childAt instanceof StickerView) && ((StickerView) childAt).getBorderVisbilty()) {
                ((StickerView) childAt).setTopBottomShadow(i2);
            }
        }
    }
}
