package com.lorvator.overpostermaker.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.kk.over.text.poster.editor.R;
import com.lorvator.overpostermaker.MyApplication;
import com.lorvator.overpostermaker.model.BrandInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The app's shared keys, server addresses, drawable arrays and static state, and the helpers that
 * work on whole bitmaps. Screens hand bitmaps to each other through the static fields here rather
 * than through intents, so a field must be set before the screen that reads it starts.
 */
public class ImageUtils {

    /**
     * The preferences file that every PreferenceHelper opens.
     */
    public static final String PREF_NAME = "poster_maker_prefs";
    /**
     * Passed with PREF_NAME when the preferences are opened. The file is private to this app.
     */
    public static final int PREF_MODE = Context.MODE_PRIVATE;

    // Preference keys
    public static final String FIRST_LAUNCH = "firstLaunch";
    public static final String MORE_APP_DISPLAY_COUNTER = "moreAppDisplayCounter";
    public static final String MORE_APP_INTERNAL_COUNTER = "moreAppInternalCounter";
    public static final String MORE_APP_IS_AD_DISPLAYED = "moreAppIsAdDisplayed";
    /**
     * True once MainActivity has seeded the database with the built-in templates.
     */
    public static final String isDataStoredKey = "isDataStored";
    /**
     * The app folder path, DCIM/.&lt;app_name&gt;, stored by BaseActivity.createAppFolders.
     */
    public static final String tempFilePath = "tempFilePath";
    /**
     * The raw catalog JSON last fetched from the server.
     */
    public static final String offlineDataKey = "offlineData";
    public static final String checkNativePriorityKey = "checkNativePriority";
    public static final String checkPriorityKey = "checkPriority";
    public static final String upgradeProPriceKey = "upgradeProPrice";
    public static final String unlockStickerPriceKey = "unlockStickerPrice";
    public static final String unlockArtworkPriceKey = "unlockArtworkPrice";
    public static final String removeAdsPriceKey = "removeAdsPrice";

    // Billing
    public static final String upgradeProProductId = "upgrade_pro";
    public static final String unlockStickerProductId = "unlock_sticker";
    public static final String unlockArtworkProductId = "unlock_artwork";
    public static final String removeAdsProductId = "remove_ads";
    /**
     * The store's public licence key for this app is not part of the source, so none is given
     * here.
     */
    public static final String billingLicenseKey = "";

    // Intent extras and result keys
    public static final String positionKey = "position";
    public static final String existingPosterKey = "existingPoster";
    public static final String tempCategoryKey = "tempCategory";
    public static final String templatePositionKey = "templatePosition";
    /**
     * The editor opens a stored template only when this extra holds this same value.
     */
    public static final String freeTempKey = "FREE_TEMP";
    /**
     * A freeTempKey value other than freeTempKey: the editor opens backgroundBitmap as the background.
     */
    public static final String backgroundKey = "BACKGROUND";
    public static final String usingEditorOpenKey = "usingEditorOpen";
    public static final String bucketIdKey = "bucketId";
    public static final String bucketNameKey = "bucketName";
    public static final String pathKey = "path";
    public static final String artStickerPosition1Key = "artStickerPosition1";
    public static final String artStickerPosition2Key = "artStickerPosition2";
    public static final String artStickerPathKey = "artStickerPath";
    public static final String artShapePosition1Key = "artShapePosition1";
    public static final String artShapePosition2Key = "artShapePosition2";
    public static final String artShapePathKey = "artShapePath";

    /**
     * Base address of the content server. Every server URL below is built from it; the Java
     * system property poster.server sets it.
     */
    public static final String serverUrl = System.getProperty("poster.server", "http://localhost:8765/");
    /**
     * Built once when the class loads, so poster.server must be set before ImageUtils is first
     * used. A later change reaches none of the URLs below. The value must end with "/", because
     * paths are appended to it directly.
     */
    public static final String stickerListUrl = serverUrl + "catalog.json";
    /**
     * Each base ends with "/", so a file name can be appended directly.
     */
    public static final String backgroundBaseUrl = serverUrl + "background/";
    public static final String fontsBaseUrl = serverUrl + "fonts/";
    public static final String artworkBaseUrl = serverUrl + "artwork/";
    public static final String stickerBaseUrl = serverUrl + "sticker/";
    /**
     * The page number is appended.
     */
    public static final String unsplashLatestUrl = serverUrl + "photos?page=";
    /**
     * The encoded query and then "&amp;page=" and the page number are appended.
     */
    public static final String unsplashSearchUrl = serverUrl + "search/photos?query=";
    public static final String developerPageUrl = serverUrl + "apps/";
    public static final String appDescription = "Make your own posters with text, stickers and photos.";

    /**
     * Built-in template backgrounds, indexed by the template's sort order.
     */
    public static int[] posterThumbnails = {
            R.drawable.b0, R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4,
            R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9,
            R.drawable.b10, R.drawable.b11, R.drawable.b12, R.drawable.b13, R.drawable.b14,
            R.drawable.b15, R.drawable.b16, R.drawable.b17, R.drawable.b18, R.drawable.b19,
            R.drawable.b20, R.drawable.b21, R.drawable.b22, R.drawable.b23, R.drawable.b24,
            R.drawable.b25, R.drawable.b26, R.drawable.b27, R.drawable.b28, R.drawable.b29,
            R.drawable.b30, R.drawable.b31, R.drawable.b32, R.drawable.b33, R.drawable.b34,
            R.drawable.b35, R.drawable.b36, R.drawable.b37, R.drawable.b38, R.drawable.b39,
            R.drawable.b40, R.drawable.b41, R.drawable.b42, R.drawable.b43, R.drawable.b44,
            R.drawable.b45, R.drawable.b46, R.drawable.b47, R.drawable.b48, R.drawable.b49,
            R.drawable.b50, R.drawable.b51, R.drawable.b52, R.drawable.b53, R.drawable.b54,
            R.drawable.b55, R.drawable.b56, R.drawable.b57, R.drawable.b58, R.drawable.b59,
            R.drawable.b60, R.drawable.b61, R.drawable.b62};
    /**
     * Camera, gallery, then the built-in backgrounds offered as image sources.
     */
    public static int[] imageSourceIcons = {R.drawable.ic_camera, R.drawable.ic_gallery,
            R.drawable.b0, R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4,
            R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9};
    public static String[] imageSourceNames = {"Background", "Photos"};
    /**
     * Each entry must have the "#RRGGBB" form that Color.parseColor accepts, or parsing throws.
     */
    public static String[] paletteColors = {"#FFFFFF", "#000000", "#F44336", "#E91E63",
            "#9C27B0", "#3F51B5", "#2196F3", "#00BCD4", "#4CAF50", "#FFEB3B", "#FF9800",
            "#795548"};

    /**
     * The editor's tools in adapter order: background, filter, adjust, font, style, colour,
     * size, shadow, rotate, opacity, nudge, blur and tint.
     */
    public static int[] editToolIcons = {R.drawable.tool_background, R.drawable.tool_filter,
            R.drawable.tool_adjust, R.drawable.tool_font, R.drawable.tool_style,
            R.drawable.tool_color, R.drawable.tool_size, R.drawable.tool_shadow,
            R.drawable.tool_rotate, R.drawable.tool_opacity, R.drawable.tool_nudge,
            R.drawable.tool_blur, R.drawable.tool_tint};
    /**
     * Parallel to editToolIcons and to the three flag arrays below. All five need the same 13
     * entries in the same order.
     */
    public static int[] editToolSelectedIcons = {R.drawable.tool_background_selected,
            R.drawable.tool_filter_selected, R.drawable.tool_adjust_selected,
            R.drawable.tool_font_selected, R.drawable.tool_style_selected,
            R.drawable.tool_color_selected, R.drawable.tool_size_selected,
            R.drawable.tool_shadow_selected, R.drawable.tool_rotate_selected,
            R.drawable.tool_opacity_selected, R.drawable.tool_nudge_selected,
            R.drawable.tool_blur_selected, R.drawable.tool_tint_selected};
    /**
     * The tools shown for a text layer (edit mode 3, the font tool selected).
     */
    public static Boolean[] textToolFlags = {false, false, false, true, true, true, true, true,
            true, true, true, false, false};
    /**
     * The tools shown for a sticker (edit mode 1, the filter tool selected).
     */
    public static Boolean[] stickerToolFlags = {false, true, true, false, false, true, true,
            true, true, true, true, true, true};
    /**
     * The tools shown for the background (edit mode 0, the background tool selected).
     */
    public static Boolean[] backgroundToolFlags = {true, true, true, false, false, false, false, false,
            true, true, false, true, false};

    /**
     * coverSizeIcons, coverSizeSelectedIcons and coverDimensions share their index, so all three
     * need six entries.
     */
    public static int[] coverSizeIcons = {R.drawable.cover_0, R.drawable.cover_1,
            R.drawable.cover_2, R.drawable.cover_3, R.drawable.cover_4, R.drawable.cover_5};
    public static int[] coverSizeSelectedIcons = {R.drawable.cover_0_selected,
            R.drawable.cover_1_selected, R.drawable.cover_2_selected, R.drawable.cover_3_selected,
            R.drawable.cover_4_selected, R.drawable.cover_5_selected};
    /**
     * Social cover sizes as {height, width}, parallel to coverSizeIcons. Entry 0 keeps the image's
     * own size and is not read for its numbers.
     */
    public static int[][] coverDimensions = {{0, 0}, {1080, 1080}, {312, 820}, {500, 1500},
            {1440, 2560}, {1500, 1000}};

    /**
     * Colour filters offered in the editor; entry 0 leaves the image unchanged.
     */
    public static ColorMatrixColorFilter[] filterPresets = {
            new ColorMatrixColorFilter(colorMatrix(1f, 1f, 1f)),
            new ColorMatrixColorFilter(colorMatrix(1f, 1f, 0f)),
            new ColorMatrixColorFilter(new float[]{
                    0.393f, 0.769f, 0.189f, 0, 0,
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0}),
            new ColorMatrixColorFilter(new float[]{
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0}),
            new ColorMatrixColorFilter(colorMatrix(1f, 1f, 1.6f)),
            new ColorMatrixColorFilter(colorMatrix(1f, 1.4f, 1f)),
            new ColorMatrixColorFilter(colorMatrix(1.2f, 1f, 1f)),
            new ColorMatrixColorFilter(colorMatrix(1f, 0.7f, 0.8f)),
            new ColorMatrixColorFilter(colorMatrix(1f, 1.5f, 0f)),
            new ColorMatrixColorFilter(new float[]{
                    1.1f, 0, 0, 0, 10,
                    0, 1, 0, 0, 0,
                    0, 0, 0.85f, 0, 0,
                    0, 0, 0, 1, 0}),
            new ColorMatrixColorFilter(new float[]{
                    0.85f, 0, 0, 0, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 1.1f, 0, 10,
                    0, 0, 0, 1, 0})};

    // Artwork (shape) drawables by category
    public static int[] shapeDrawables = {
            R.drawable.shape_1, R.drawable.shape_2, R.drawable.shape_3, R.drawable.shape_4};

    public static int[] lineDrawables = {
            R.drawable.line_1, R.drawable.line_2, R.drawable.line_3, R.drawable.line_4,
            R.drawable.line_5, R.drawable.line_6, R.drawable.line_7, R.drawable.line_8,
            R.drawable.line_9};

    public static int[] vintageDrawables = {
            R.drawable.vintage_1, R.drawable.vintage_2, R.drawable.vintage_3, R.drawable.vintage_4,
            R.drawable.vintage_5};

    public static int[] frameDrawables = {
            R.drawable.frames_1, R.drawable.frames_2, R.drawable.frames_3, R.drawable.frames_4,
            R.drawable.frames_5};

    public static int[] elementDrawables = {
            R.drawable.elements_1, R.drawable.elements_2, R.drawable.elements_3,
            R.drawable.elements_4};

    public static int[] loveDrawables = {
            R.drawable.love_1, R.drawable.love_2, R.drawable.love_3, R.drawable.love_4};

    public static int[] birthdayDrawables = {
            R.drawable.birthday_1, R.drawable.birthday_2, R.drawable.birthday_3,
            R.drawable.birthday_4};

    public static int[] businessDrawables = {
            R.drawable.bussiness_1, R.drawable.bussiness_2, R.drawable.bussiness_3,
            R.drawable.bussiness_4, R.drawable.bussiness_5, R.drawable.bussiness_6,
            R.drawable.bussiness_7, R.drawable.bussiness_8};

    public static int[] doodleDrawables = {
            R.drawable.doodle_1, R.drawable.doodle_2, R.drawable.doodle_3, R.drawable.doodle_4};

    public static int[] stationeryDrawables = {
            R.drawable.stationery_1, R.drawable.stationery_2, R.drawable.stationery_3,
            R.drawable.stationery_4};

    public static int[] geometryDrawables = {
            R.drawable.geometery_1, R.drawable.geometery_2, R.drawable.geometery_3,
            R.drawable.geometery_4};
    // Sticker drawables by category, categories 0 to 27
    public static int[] offerIcons = {
            R.drawable.ic_offer_1, R.drawable.ic_offer_2, R.drawable.ic_offer_3,
            R.drawable.ic_offer_4};

    /**
     * Category 1. Each array below is the next category, up to catIcons at 27, so inserting one
     * renumbers every category after it.
     */
    public static int[] saleIcons = {
            R.drawable.ic_sale_1, R.drawable.ic_sale_2, R.drawable.ic_sale_3, R.drawable.ic_sale_4};

    public static int[] stickerIcons = {
            R.drawable.ic_stricker_1, R.drawable.ic_stricker_2, R.drawable.ic_stricker_3,
            R.drawable.ic_stricker_4};

    public static int[] bannerIcons = {
            R.drawable.ic_banner_1, R.drawable.ic_banner_2, R.drawable.ic_banner_3,
            R.drawable.ic_banner_4, R.drawable.ic_banner_5, R.drawable.ic_banner_6,
            R.drawable.ic_banner_7, R.drawable.ic_banner_8, R.drawable.ic_banner_9,
            R.drawable.ic_banner_10};

    public static int[] ribbonIcons = {
            R.drawable.ic_ribbon_1, R.drawable.ic_ribbon_2, R.drawable.ic_ribbon_3,
            R.drawable.ic_ribbon_4, R.drawable.ic_ribbon_5, R.drawable.ic_ribbon_6,
            R.drawable.ic_ribbon_7, R.drawable.ic_ribbon_8, R.drawable.ic_ribbon_9,
            R.drawable.ic_ribbon_10};

    public static int[] arrowIcons = {
            R.drawable.ic_arrow_1, R.drawable.ic_arrow_2, R.drawable.ic_arrow_3,
            R.drawable.ic_arrow_4};

    public static int[] circleIcons = {
            R.drawable.ic_circle_1, R.drawable.ic_circle_2, R.drawable.ic_circle_3,
            R.drawable.ic_circle_4};

    public static int[] wordIcons = {
            R.drawable.ic_word_1, R.drawable.ic_word_2, R.drawable.ic_word_3, R.drawable.ic_word_4};

    public static int[] decorationIcons = {
            R.drawable.ic_decoration_1, R.drawable.ic_decoration_2, R.drawable.ic_decoration_3,
            R.drawable.ic_decoration_4};

    public static int[] celebrationIcons = {
            R.drawable.ic_celebration_1, R.drawable.ic_celebration_2, R.drawable.ic_celebration_3,
            R.drawable.ic_celebration_4, R.drawable.ic_celebration_5, R.drawable.ic_celebration_6};

    public static int[] partyIcons = {
            R.drawable.ic_party_1, R.drawable.ic_party_2, R.drawable.ic_party_3,
            R.drawable.ic_party_4};

    public static int[] loveIcons = {
            R.drawable.ic_love_1, R.drawable.ic_love_2, R.drawable.ic_love_3, R.drawable.ic_love_4};

    public static int[] musicIcons = {
            R.drawable.ic_music_1, R.drawable.ic_music_2, R.drawable.ic_music_3,
            R.drawable.ic_music_4};

    public static int[] birthdayIcons = {
            R.drawable.ic_birthday_1, R.drawable.ic_birthday_2, R.drawable.ic_birthday_3,
            R.drawable.ic_birthday_4, R.drawable.ic_birthday_5, R.drawable.ic_birthday_6};

    public static int[] valentineIcons = {
            R.drawable.ic_valentine_1, R.drawable.ic_valentine_2, R.drawable.ic_valentine_3,
            R.drawable.ic_valentine_4};

    public static int[] festivalIcons = {
            R.drawable.ic_festival_1, R.drawable.ic_festival_2, R.drawable.ic_festival_3,
            R.drawable.ic_festival_4};

    public static int[] natureIcons = {
            R.drawable.ic_nature_1, R.drawable.ic_nature_2, R.drawable.ic_nature_3,
            R.drawable.ic_nature_4};

    public static int[] sportIcons = {
            R.drawable.ic_sport_1, R.drawable.ic_sport_2, R.drawable.ic_sport_3,
            R.drawable.ic_sport_4};

    public static int[] carIcons = {
            R.drawable.ic_car_1, R.drawable.ic_car_2, R.drawable.ic_car_3, R.drawable.ic_car_4};

    public static int[] emojiIcons = {
            R.drawable.ic_emoji_1, R.drawable.ic_emoji_2, R.drawable.ic_emoji_3,
            R.drawable.ic_emoji_4};

    public static int[] collegeIcons = {
            R.drawable.ic_college_1, R.drawable.ic_college_2, R.drawable.ic_college_3,
            R.drawable.ic_college_4};

    public static int[] coffeeIcons = {
            R.drawable.ic_coffe_1, R.drawable.ic_coffe_2, R.drawable.ic_coffe_3,
            R.drawable.ic_coffe_4};

    public static int[] halloweenIcons = {
            R.drawable.ic_halloween_1, R.drawable.ic_halloween_2, R.drawable.ic_halloween_3,
            R.drawable.ic_halloween_4};

    public static int[] blackStickerIcons = {
            R.drawable.ic_black_sticker_1, R.drawable.ic_black_sticker_2,
            R.drawable.ic_black_sticker_3, R.drawable.ic_black_sticker_4};

    public static int[] animalIcons = {
            R.drawable.ic_animal_1, R.drawable.ic_animal_2, R.drawable.ic_animal_3,
            R.drawable.ic_animal_4};

    public static int[] butterflyIcons = {
            R.drawable.ic_butterfly_1, R.drawable.ic_butterfly_2, R.drawable.ic_butterfly_3,
            R.drawable.ic_butterfly_4};

    public static int[] cartoonIcons = {
            R.drawable.ic_cartoon_1, R.drawable.ic_cartoon_2, R.drawable.ic_cartoon_3,
            R.drawable.ic_cartoon_4};

    public static int[] catIcons = {
            R.drawable.ic_cat_1, R.drawable.ic_cat_2, R.drawable.ic_cat_3, R.drawable.ic_cat_4};

    /**
     * Catalog keys of the downloadable artwork categories.
     */
    public static ArrayList<String> artworkCategoryKeys = new ArrayList<>();
    /**
     * Catalog keys of the downloadable sticker categories.
     */
    public static ArrayList<String> stickerCategoryKeys = new ArrayList<>();
    /**
     * The photos of the current photo search page.
     */
    public static ArrayList<BrandInfo> posterItems = new ArrayList<>();

    /**
     * The current background, unfiltered; filters and adjustments always start from it.
     */
    public static Bitmap backgroundBitmap;
    /**
     * Capture of the canvas for the colour picker.
     */
    public static Bitmap canvasCapture;
    /**
     * Image picked for a new sticker.
     */
    public static Bitmap newStickerBitmap;
    /**
     * Image picked to replace a sticker's image.
     */
    public static Bitmap replacementBitmap;
    /**
     * The finished poster for the share screen.
     */
    public static Bitmap posterBitmap;
    /**
     * The selected layer's or the background's bitmap, shown in the filter previews.
     */
    public static Bitmap filterPreviewBitmap;
    /**
     * Set when the crop screen leaves a result for the editor.
     */
    public static boolean hasCropResult;
    /**
     * Set when that result replaces only the sticker with the view id replaceId.
     */
    public static boolean isReplace;
    public static int replaceId;
    /**
     * Position and category of the one item unlocked for this session; -1 while none is.
     */
    public static int previousPosition = -1;
    public static int currentPosition = -1;

    /**
     * Size of the editor's canvas area in pixels: the display width, and the display height less
     * 104 dp. MainActivity sets it before seeding the templates.
     */
    public static float canvasWidth;
    public static float canvasHeight;
    /**
     * Extra factors on the design-to-canvas mapping; 1 leaves it unchanged.
     */
    public static float ratioWidth = 1;
    /**
     * Set apart from ratioWidth. Unequal values stretch layers out of the design's 3:4 shape.
     */
    public static float ratioHeight = 1;

    /**
     * The seeded templates give their layers in pixels of a 3:4 design canvas 1080 pixels wide.
     */
    private static final float DESIGN_WIDTH = 1080f;
    /**
     * Example: a 720 x 1100 canvas gives min(720 / 1080, 1100 / 1440) = min(0.667, 0.764) = 0.667.
     * The design then fills the width, and its 960 px height leaves 140 px of the canvas height
     * unused.
     */
    private static final float DESIGN_HEIGHT = 1440f;

    /**
     * Pixels per design pixel: the 3:4 design canvas fitted into the canvas area, which is the
     * area a 3:4 background covers when the editor fits it into canvasWidth x canvasHeight.
     */
    private static float designScale() {
        // While canvasWidth and canvasHeight are still 0, this is 0 and every mapping below gives
        // 0.
        return Math.min(canvasWidth / DESIGN_WIDTH, canvasHeight / DESIGN_HEIGHT);
    }

    /**
     * Maps an x position on the design canvas to canvas pixels.
     */
    public static float scaleWidth(float x) {
        // With scale 0.667 and ratioWidth 1, design x 540 maps to 360.
        return x * designScale() * ratioWidth;
    }

    /**
     * Maps a y position on the design canvas to canvas pixels.
     */
    public static float scaleHeight(float y) {
        return y * designScale() * ratioHeight;
    }

    /**
     * Maps a width on the design canvas to whole canvas pixels.
     */
    public static int toPixelWidth(int width) {
        // Rounds to the nearest pixel: 1000 design pixels at 0.667 give 666.7, so 667.
        return Math.round(width * designScale() * ratioWidth);
    }

    /**
     * Maps a height on the design canvas to whole canvas pixels.
     */
    public static int toPixelHeight(int height) {
        return Math.round(height * designScale() * ratioHeight);
    }

    /**
     * The editor's adjust matrix, in the order its callers pass the values: contrast stretches the
     * channels around mid grey (1 leaves them), brightness is added to each channel in 0-255 units
     * (0 leaves them) and saturation mixes with grey (1 leaves it, 0 is grey).
     */
    public static ColorMatrix adjustMatrix(float contrast, float brightness, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation comes first. postConcat below applies the contrast and brightness rows after
        // it.
        matrix.setSaturation(saturation);
        // 128 * (1 - contrast) keeps mid grey in place. With contrast 1.5 and brightness 10 the
        // offset is -54, so 128 becomes 1.5 × 128 - 54 = 138, moved only by the brightness, while
        // 200 becomes 246.
        float offset = 128 * (1 - contrast) + brightness;
        // Results below 0 or above 255 are clamped when the filter draws, not in the matrix.
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        return matrix;
    }

    /**
     * The presets' matrix: brightness scales the colour channels, contrast stretches them around
     * mid grey and saturation mixes with grey; 1 leaves each unchanged.
     */
    private static ColorMatrix colorMatrix(float brightness, float contrast, float saturation) {
        // Saturation and contrast come first and the brightness scale last. So colorMatrix(1, 1,
        // 0) is plain grey and colorMatrix(1, 1.5, 0) is grey with more contrast.
        ColorMatrix matrix = adjustMatrix(contrast, 0, saturation);
        ColorMatrix scale = new ColorMatrix();
        // Alpha is scaled by 1, so the presets never change opacity.
        scale.setScale(brightness, brightness, brightness, 1);
        // Example, colorMatrix(1.2, 1, 1): a channel at 100 becomes 120, and one at 230 becomes
        // 276, which the filter clamps to 255.
        matrix.postConcat(scale);
        return matrix;
    }

    /**
     * Returns a new bitmap: source through adjustMatrix(contrast, brightness, saturation).
     */
    public static Bitmap adjustBitmapColor(float contrast, float brightness, float saturation, Bitmap source) {
        // A new bitmap of the source's size. The source is not drawn on, so backgroundBitmap can
        // be adjusted again from its original.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(adjustMatrix(contrast, brightness, saturation)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Returns a bitmap of texture's size covered with copies of texture shrunk to tiles tileDp
     * wide, each turned by quarterTurns times 90 degrees.
     */
    public static Bitmap makeTextureBitmap(Activity activity, int quarterTurns, Bitmap texture, int tileDp) {
        int tileWidth = ImageUtils2.dpToPx(activity, tileDp);
        // Keeps the texture's shape. If tileDp comes to 100 px, a 400 x 200 texture makes 100 x 50
        // tiles. max(1, ...) stops a very wide texture from giving height 0, which
        // createScaledBitmap rejects.
        int tileHeight = Math.max(1, tileWidth * texture.getHeight() / texture.getWidth());
        Bitmap tile = Bitmap.createScaledBitmap(texture, tileWidth, tileHeight, true);
        Matrix matrix = new Matrix();
        matrix.postRotate(90 * quarterTurns);
        // An odd number of quarter turns swaps the tile's sides, so the 100 x 50 tile becomes 50 x
        // 100.
        tile = Bitmap.createBitmap(tile, 0, 0, tile.getWidth(), tile.getHeight(), matrix, true);
        // The output has the texture's size, not the tile's.
        Bitmap result = Bitmap.createBitmap(texture.getWidth(), texture.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // REPEAT in both directions tiles from the top-left corner, so the right and bottom edges
        // may show part tiles.
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(result).drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
        return result;
    }

    /**
     * Returns a blurred copy of source: a box blur across and then down, radius 1 to 25 pixels.
     * The activity is not needed for it.
     */
    public static Bitmap blurBitmap(Bitmap source, int radius, Activity activity) {
        // Example: a radius of 0 or less blurs with 1, and 40 blurs with 25.
        int r = Math.max(1, Math.min(radius, 25));
        int width = source.getWidth();
        int height = source.getHeight();
        // Two pixel arrays of width × height ints each: a 2000 × 2000 bitmap needs 32 MB for the
        // pair.
        int[] pixels = new int[width * height];
        int[] rows = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows first: height lines of width pixels, each line starting width ints on, with its
        // pixels next to each other. The result goes into rows.
        boxBlur(pixels, rows, height, width, width, 1, r);
        // Then columns: width lines of height pixels, line k starting at k, with its pixels width
        // apart. This reads rows and writes back into pixels.
        boxBlur(rows, pixels, width, height, 1, width, r);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Sets each pixel of out to the per-channel mean of the 2r+1 pixels around it on its line in
     * in, repeating the end pixels past the ends. There are lines lines of length pixels; line k
     * starts at k * lineStep and its pixels are step apart.
     */
    private static void boxBlur(int[] in, int[] out, int lines, int length, int lineStep, int step, int r) {
        // Example, r = 2: the window is 5, and pixel 0 averages in[0] three times with in[1] and
        // in[2].
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            // Fresh sums for each line, so no line's sums carry into the next.
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                // Positions before 0 and past length - 1 repeat the end pixels, so a line shorter
                // than the window still reads only its own pixels.
                addPixel(sum, in[start + Math.max(0, Math.min(i, length - 1)) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                // Integer division rounds each mean down. With r = 25 a sum reaches at most 255 ×
                // 51, far below int overflow.
                out[start + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16
                        | (sum[2] / window) << 8 | (sum[3] / window);
                // Slides the window one step: the pixel at i + r + 1 enters and the one at i - r
                // leaves, both clamped to the line.
                addPixel(sum, in[start + Math.min(i + r + 1, length - 1) * step], 1);
                addPixel(sum, in[start + Math.max(i - r, 0) * step], -1);
            }
        }
    }

    private static void addPixel(int[] sum, int pixel, int sign) {
        // >>> keeps alpha in 0 to 255. >> would make alpha negative for pixels with alpha above
        // 127.
        sum[0] += sign * (pixel >>> 24);
        // & 0xff drops the sign bits that >> copies down from alpha.
        sum[1] += sign * ((pixel >> 16) & 0xff);
        sum[2] += sign * ((pixel >> 8) & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }

    /**
     * Decodes the image at uri, sampled down while its shorter side stays at least the shorter
     * of width and height, and fits it into width x height. Returns null when it cannot be read.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, float width, float height) {
        try {
            // The float sizes are cut to whole pixels, so 720.9 becomes 720.
            Bitmap bitmap = ImageUtils2.decodeSampled(context, uri, (int) Math.min(width, height), false);
            return ImageUtils2.resizeBitmap(bitmap, (int) width, (int) height);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes bitmap as a PNG to path, creating its folder. Returns false when it is not written.
     */
    public static boolean saveBitmapToFile(Activity activity, Bitmap bitmap, String path) {
        return writeBitmap(bitmap, new File(path), Bitmap.CompressFormat.PNG);
    }

    /**
     * Saves the finished poster as a JPEG in DCIM/&lt;app_name&gt; and tells the media scanner.
     * Returns the file path, or null when it is not written.
     */
    public static String saveBitmapToGallery(Activity activity, Bitmap bitmap) {
        // The public DCIM folder named after app_name, apart from the dot-named app folder that
        // tempFilePath holds.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                activity.getResources().getString(R.string.app_name));
        File file = new File(dir, "Poster_" + System.currentTimeMillis() + ".jpg");
        if (!writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG)) {
            return null;
        }
        // Scanning makes the file show in gallery apps. With a null callback, nothing waits for
        // the scan to finish.
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        return file.getPath();
    }

    /**
     * Saves bitmap unchanged as a PNG in the raw folder of the app folder. Returns the file path,
     * or "" when it is not written.
     */
    public static String saveRawBitmap(Bitmap bitmap) {
        // Reads the application instance, so this works without an activity but only once
        // MyApplication has an instance.
        File dir = new File(StorageUtils.getAppFolder(MyApplication.getInstance()), "raw");
        File file = new File(dir, "raw_" + System.currentTimeMillis() + ".png");
        // On failure this returns "", where saveBitmapToGallery returns null.
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG) ? file.getPath() : "";
    }

    /**
     * A file that cannot be written completely is deleted.
     */
    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked. If the folder is still missing, opening the
            // stream throws and the write counts as failed.
            dir.mkdirs();
        }
        boolean written = false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 matters for JPEG only. PNG ignores it and is always lossless.
            written = bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!written) {
            // Removes an empty or part-written file, so no broken image stays at the path.
            file.delete();
        }
        return written;
    }
}
