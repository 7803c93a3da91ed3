/*
 * ImageUtils converts design coordinates to pixels using static fields for canvas size and ratios.
 * canvas() sets all four before a test uses them, so earlier tests leave no values behind. The
 * ImageUtils2 size helpers are checked on blank bitmaps, where only the dimensions matter.
 */
package com.lorvator.overpostermaker.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Seeded layer coordinates against the background the editor shows, and the size helpers. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    private static Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private static void canvas(float width, float height) {
        ImageUtils.canvasWidth = width;
        ImageUtils.canvasHeight = height;
        // Ratios of 1 leave only the canvas size to affect scaling. A later test sets ratioHeight
        // to 2 to show that the ratio multiplies in.
        ImageUtils.ratioWidth = 1;
        ImageUtils.ratioHeight = 1;
    }

    @Test
    public void designCanvasCoversTheFittedThreeByFourBackground() {
        // MainActivity's canvas area on a 1080 x 1920 screen at density 3
        canvas(1080, 1920 - 312);
        // A 540 × 720 image fitted into 1080 × 1608 is limited by its width, so the factor is 2
        // and the result is 1080 × 1440.
        Bitmap background = ImageUtils2.resizeBitmap(bitmap(540, 720), 1080, 1608);
        assertEquals(1080, background.getWidth());
        assertEquals(1440, background.getHeight());
        assertEquals(background.getWidth(), ImageUtils.toPixelWidth(1080));
        assertEquals(background.getHeight(), ImageUtils.scaleHeight(0) + ImageUtils.toPixelHeight(1440), 0f);
    }

    @Test
    public void limitingSideScalesBothAxesAndRatiosMultiply() {
        canvas(1000, 720);
        // Both axes scale by 0.5: 368 → 184 and 195.5 → 97.75, and negative values scale the same
        // way. toPixelWidth(347) gives 173.5, returned as 174.
        assertEquals(184f, ImageUtils.scaleWidth(368), 1e-4f);
        assertEquals(-46.75f, ImageUtils.scaleWidth(-93.5f), 1e-4f);
        assertEquals(97.75f, ImageUtils.scaleHeight(195.5f), 1e-4f);
        assertEquals(174, ImageUtils.toPixelWidth(347));
        ImageUtils.ratioHeight = 2;
        // With ratioHeight 2, 147 × 0.5 × 2 = 147.
        assertEquals(147, ImageUtils.toPixelHeight(147));
    }

    @Test
    public void sizeHelpersKeepTheAspectRatio() {
        Bitmap photo = bitmap(400, 300);
        // Scaling 400 × 300 into 800 × 900 uses the smaller factor, 2 rather than 3.
        Bitmap resized = ImageUtils2.resizeBitmap(photo, 800, 900);
        assertEquals(800, resized.getWidth());
        assertEquals(600, resized.getHeight());
        // fitBitmap only shrinks
        assertEquals(photo, ImageUtils2.fitBitmap(photo, 800, 800));
        // The box 200 × 1000 gives the factor 0.5, so 300 becomes 150.
        assertEquals(150, ImageUtils2.fitBitmap(photo, 200, 1000).getHeight());
        // scaleBitmap covers the box and cuts it out; cropBitmap cuts without scaling
        Bitmap covered = ImageUtils2.scaleBitmap(photo, 100, 50);
        assertEquals(100, covered.getWidth());
        assertEquals(50, covered.getHeight());
        // The cut is limited by the photo's height of 300, so it is 300 × 300.
        Bitmap cropped = ImageUtils2.cropBitmap(photo, 300, 1000);
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
    }

    @Test
    public void sampleSizeKeepsTheShorterSideAtLeastRequired() {
        // 3000/2 = 1500 still reaches 1000, but 3000/4 = 750 does not. For 700, 750 passes and 375
        // fails, so the result is 4. A shorter side already below the requirement gives 1.
        assertEquals(2, ImageUtils2.calculateSampleSize(4000, 3000, 1000));
        assertEquals(4, ImageUtils2.calculateSampleSize(4000, 3000, 700));
        assertEquals(1, ImageUtils2.calculateSampleSize(500, 800, 1000));
    }
}
