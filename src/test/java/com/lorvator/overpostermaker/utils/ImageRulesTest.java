/*
 * These tests run the editor's pixel operations on real bitmaps under native graphics, using small
 * solid ARGB_8888 images. adjusted runs ImageUtils.adjustBitmapColor on one pixel. filtered draws
 * one pixel through a ColorFilter. drawn reads the bitmap a StickerView displays. The blur and
 * tint tests paint lines or halves into the images so that spread and transparency can be located
 * by pixel.
 */
package com.lorvator.overpostermaker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lorvator.overpostermaker.model.PosterData;
import com.lorvator.overpostermaker.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The editor's image rules: the adjust and preset colour matrices, the blur's bounds, and a sticker's tint. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRulesTest {

    private static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** contrast, brightness, saturation as the editor's adjust panel passes them. */
    private static int adjusted(int color, float contrast, float brightness, float saturation) {
        // The argument order is contrast, brightness, saturation, then the bitmap. Only pixel
        // (0,0) is read.
        return ImageUtils.adjustBitmapColor(contrast, brightness, saturation, solid(color, 1, 1)).getPixel(0, 0);
    }

    private static int filtered(int color, ColorFilter filter) {
        // The target starts transparent and the source is opaque, so the read pixel is exactly the
        // filtered colour.
        Bitmap out = solid(Color.TRANSPARENT, 1, 1);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        new Canvas(out).drawBitmap(solid(color, 1, 1), 0, 0, paint);
        return out.getPixel(0, 0);
    }

    @Test
    public void adjustAndPresetMatrices() {
        int colour = Color.rgb(100, 200, 30);
        // With contrast 2, (100,200,30) becomes (100−128)×2+128 = 72, (200−128)×2+128 = 272
        // clamped to 255, and −68 clamped to 0.
        assertEquals("neutral", colour, adjusted(colour, 1, 0, 1));
        // contrast stretches around mid grey, brightness is added, saturation 0 is the grey
        assertEquals(Color.rgb(72, 255, 0), adjusted(colour, 2, 0, 1));
        assertEquals(Color.rgb(150, 250, 80), adjusted(colour, 1, 50, 1));
        // Saturation 0 turns pure red into a grey whose channels are near 54. The next check
        // stretches that grey: (54.3 − 128) × 1.4 + 128 + 75 ≈ 99.8.
        assertEquals(54, Color.green(adjusted(Color.RED, 1, 0, 0)), 1);
        // after the brightness bar (75) the contrast bar still stretches by its factor
        assertEquals((54.3 - 128) * 1.4 + 128 + 75, Color.blue(adjusted(Color.RED, 1.4f, 75, 0)), 1);

        assertEquals(colour, filtered(colour, ImageUtils.filterPresets[0]));
        // Preset 0 leaves the colour unchanged. Preset 3 gives each channel as 255 minus itself:
        // 155, 55, 225.
        assertEquals(Color.rgb(155, 55, 225), filtered(colour, ImageUtils.filterPresets[3]));
    }

    @Test
    public void blurRadiusStaysWithinOneToTwentyFive() {
        // The image is 80 × 9 black with a one-pixel white column at x = 40. Radius 40 matches 25
        // and radius 0 matches 1, so the radius is clamped.
        Bitmap dot = solid(Color.BLACK, 80, 9);
        for (int y = 0; y < 9; y++) {
            dot.setPixel(40, y, Color.WHITE);
        }
        assertTrue(ImageUtils.blurBitmap(dot, 40, null).sameAs(ImageUtils.blurBitmap(dot, 25, null)));
        assertTrue(ImageUtils.blurBitmap(dot, 0, null).sameAs(ImageUtils.blurBitmap(dot, 1, null)));
        Bitmap spread = ImageUtils.blurBitmap(dot, 25, null);
        // At radius 25 the light reaches exactly 25 px on each side of the column. Row 4 is the
        // middle row.
        assertTrue(Color.red(spread.getPixel(40 + 25, 4)) > 0);
        assertEquals(Color.BLACK, spread.getPixel(40 + 26, 4));
        assertEquals(Color.BLACK, spread.getPixel(40 - 26, 4));
        // the ends repeat past the edge, so an even image stays as it is
        assertTrue(ImageUtils.blurBitmap(solid(Color.BLUE, 30, 20), 25, null).sameAs(solid(Color.BLUE, 30, 20)));
    }

    @Test
    public void tintOpacityMixesOverOpaquePixelsAndIsKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Columns 0 to 4 are opaque blue and columns 5 to 9 are transparent.
        Bitmap half = solid(Color.BLUE, 10, 10);
        for (int y = 0; y < 10; y++) {
            for (int x = 5; x < 10; x++) {
                half.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        StickerView sticker = new StickerView(activity);
        PosterData info = new PosterData();
        info.setBitmap(half);
        sticker.setComponentInfo(info);
        sticker.setImageTintColor(Color.RED);
        sticker.setImageTintOpacity(128);
        int tinted = drawn(sticker).getPixel(2, 5);
        // Red at alpha 128 over blue gives about 128 red and 127 blue. The transparent side stays
        // fully transparent.
        assertEquals(128, Color.red(tinted), 1);
        assertEquals(127, Color.blue(tinted), 1);
        assertEquals(Color.TRANSPARENT, drawn(sticker).getPixel(7, 5));

        PosterData kept = sticker.getComponentInfo();
        // The kept tint colour holds the opacity in its alpha. A second sticker given that info
        // draws the same pixel.
        assertEquals(Color.argb(128, 255, 0, 0), kept.getTintColor());
        StickerView copy = new StickerView(activity);
        copy.setComponentInfo(kept);
        assertEquals(tinted, drawn(copy).getPixel(2, 5));

        // no tint (0) keeps full tint opacity for a colour picked later
        info.setTintColor(0);
        copy.setComponentInfo(info);
        copy.setImageTintColor(Color.RED);
        assertEquals(Color.RED, drawn(copy).getPixel(2, 5));
    }

    private static Bitmap drawn(StickerView sticker) {
        // drawn assumes that child 1 is an ImageView holding a BitmapDrawable; any other child
        // makes the casts fail.
        return ((BitmapDrawable) ((ImageView) sticker.getChildAt(1)).getDrawable()).getBitmap();
    }
}
