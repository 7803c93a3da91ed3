package com.lorvator.overpostermaker.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Size conversions and the helpers that bring a bitmap to a given size. Each size helper takes the
 * target width first and the height second.
 */
public class ImageUtils2 {

    /**
     * Converts density-independent pixels to whole screen pixels.
     */
    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; at density 2.75, 10 dp is 27.5 and gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Scales bitmap up or down, keeping its aspect ratio, to the largest size that fits inside
     * width x height. For example 540x720 in 1080x1608 gives 1080x1440.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio makes both sides fit: 1080/540 = 2.0 against 1608/720 = 2.23, so 2.0
        // is used.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max keeps a very thin bitmap from rounding a side down to zero pixels, which
        // createScaledBitmap does not accept.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Scales bitmap, keeping its aspect ratio, until it covers width x height, and cuts the middle
     * width x height out of it.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The larger ratio makes both sides cover the target. For example 100x300 into 50x50
        // scales by 0.5 to 50x150, and the crop starts 50 pixels down.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max keeps each side at least width x height, so a ratio that rounds one pixel short
        // still leaves a full area for cropBitmap to cut.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                Math.max(width, Math.round(bitmap.getWidth() * scale)),
                Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
        return cropBitmap(scaled, width, height);
    }

    /**
     * Like resizeBitmap, but only ever shrinks: a bitmap that already fits is returned as it is.
     */
    public static Bitmap fitBitmap(Bitmap bitmap, int width, int height) {
        // Returns the same instance it was given, so a caller must not treat the result as a
        // separate copy.
        if (bitmap.getWidth() <= width && bitmap.getHeight() <= height) {
            return bitmap;
        }
        return resizeBitmap(bitmap, width, height);
    }

    /**
     * Cuts the middle width x height out of bitmap without scaling; a side the bitmap is shorter
     * than stays whole.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        // An odd leftover puts the extra pixel on the right or bottom: cropping 101 to 50 starts
        // at 25.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    /**
     * The largest power of two that, as BitmapFactory's inSampleSize, keeps the shorter side of an
     * outWidth x outHeight image at least required pixels long.
     */
    public static int calculateSampleSize(int outWidth, int outHeight, int required) {
        int shorter = Math.min(outWidth, outHeight);
        int sampleSize = 1;
        // Without required > 0 the loop would never end, because the division is always at least
        // zero. For example shorter 4000 and required 1080 gives 2, since 4000 / 4 = 1000 would be
        // too short.
        while (required > 0 && shorter / (sampleSize * 2) >= required) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * Decodes the image at uri so that its longer side is at most maxSide pixels.
     *
     * @throws IOException when the image cannot be opened or decoded
     */
    public static Bitmap decodeUriBitmap(Uri uri, Activity activity, int maxSide) throws IOException {
        // Sampling only halves while the longer side stays at least maxSide, so fitBitmap finishes
        // the exact shrink. For example 4000 at maxSide 1500 decodes at 2000 and is scaled to
        // 1500.
        return fitBitmap(decodeSampled(activity, uri, maxSide, true), maxSide, maxSide);
    }

    /**
     * Decodes a drawable resource sampled down for a width x height view.
     */
    public static Bitmap loadResourceBitmap(Context context, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, Math.min(width, height));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Decodes the image at uri with the largest sample size that keeps its shorter side, or its
     * longer side when byLongerSide is set, at least required pixels long.
     */
    static Bitmap decodeSampled(Context context, Uri uri, int required, boolean byLongerSide) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass uses up the stream, so the image is opened again below.
        InputStream in = open(context, uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int side = byLongerSide ? Math.max(options.outWidth, options.outHeight)
                : Math.min(options.outWidth, options.outHeight);
        // Passing side twice makes calculateSampleSize's shorter side equal to side.
        options.inSampleSize = calculateSampleSize(side, side, required);
        options.inJustDecodeBounds = false;
        in = open(context, uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // decodeStream returns null instead of throwing when the data is not an image.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return bitmap;
    }

    /**
     * A uri without a scheme is a file path, as the editor passes its saved background files.
     */
    private static InputStream open(Context context, Uri uri) throws IOException {
        return uri.getScheme() == null ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
    }
}
