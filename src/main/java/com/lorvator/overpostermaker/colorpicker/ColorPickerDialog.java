/*
 * Holds the picked colour as an HSV triple plus a separate alpha. The constructor splits the
 * starting colour into them, PickerView draws from them and its touch handler writes them, and OK
 * joins them back through getColor for the listener. The area a gesture edits is fixed when the
 * finger goes down and stays fixed until the next press.
 */
package com.lorvator.overpostermaker.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker dialog: a saturation/brightness square, a hue bar, an alpha bar when alpha is
 * supported, and a preview of the picked colour. OK reports the colour, Cancel or back reports a
 * cancel. Its views are drawn in code, so it needs no layout.
 */
public class ColorPickerDialog {

    public interface OnColorPickedListener {
        void onCancel(ColorPickerDialog dialog);

        void onOk(ColorPickerDialog dialog, int color);
    }

    private final AlertDialog dialog;
    private final boolean supportsAlpha;
    /**
     * Hue runs from 0 to 360, saturation and value from 0 to 1; touches write them in place.
     */
    private final float[] hsv = new float[3];
    /**
     * Runs from 0 to 255. It is held at 255 without alpha support, so the starting colour's alpha
     * is dropped: 0x80FF0000 opens as opaque red.
     */
    private int alpha;

    public ColorPickerDialog(Activity activity, int color, boolean supportsAlpha, final OnColorPickedListener listener) {
        this.supportsAlpha = supportsAlpha;
        alpha = supportsAlpha ? Color.alpha(color) : 255;
        Color.colorToHSV(color, hsv);
        dialog = new AlertDialog.Builder(activity)
                .setView(new PickerView(activity))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A null listener is allowed; the buttons then only close the dialog.
                        if (listener != null) listener.onOk(ColorPickerDialog.this, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    private int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    /** Square on top, then the hue bar, the alpha bar (if any) and the preview, top to bottom. */
    private class PickerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float gap, bar;
        /**
         * 0 is the square, 1 the hue bar, 2 the alpha bar and -1 nothing. It is set on ACTION_DOWN
         * and kept for the rest of the gesture.
         */
        private int touchArea;

        PickerView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            gap = 12 * density;
            bar = 28 * density;
        }

        private float squareBottom() {
            return getWidth() * 0.6f;
        }

        /**
         * Index 0 is the hue bar and 1 the alpha bar or the preview. With width 500 at density 2,
         * barTop(0) is 324 and barTop(1) is 404.
         */
        private float barTop(int index) {
            return squareBottom() + gap + index * (bar + gap);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int width = MeasureSpec.getSize(widthSpec);
            int bars = supportsAlpha ? 3 : 2;
            // The square plus one bar and gap each for hue, alpha and preview. Width 500 at
            // density 2 gives 300 + 3 × 80 = 540, exactly where the preview ends.
            setMeasuredDimension(width, (int) (width * 0.6f + bars * (bar + gap)));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), square = squareBottom();
            int hue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
            // White to the pure hue across, then transparent to black down, so x is saturation and
            // brightness falls with y, as the touch handler maps them.
            paint.setShader(new LinearGradient(0, 0, w, 0, Color.WHITE, hue, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, square, paint);
            paint.setShader(new LinearGradient(0, 0, 0, square, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, square, paint);
            // Seven stops from red back to red, spread evenly, so x over the width matches hue
            // over 360.
            paint.setShader(new LinearGradient(0, 0, w, 0, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                    Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, barTop(0), w, barTop(0) + bar, paint);
            int opaque = Color.HSVToColor(hsv);
            if (supportsAlpha) {
                // From the fully transparent form of the colour to the opaque one, so x over the
                // width matches alpha over 255.
                paint.setShader(new LinearGradient(0, 0, w, 0, opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
                canvas.drawRect(0, barTop(1), w, barTop(1) + bar, paint);
            }
            paint.setShader(null);
            paint.setColor(getColor());
            float previewTop = barTop(supportsAlpha ? 2 : 1);
            canvas.drawRect(0, previewTop, w, previewTop + bar, paint);
            // Markers: a ring at the picked saturation/brightness and a line on each bar.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            // Black on bright colours and white on dark ones, so the ring stays visible.
            paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(hsv[1] * w, (1 - hsv[2]) * square, gap / 2, paint);
            paint.setColor(Color.BLACK);
            canvas.drawLine(hsv[0] / 360f * w, barTop(0), hsv[0] / 360f * w, barTop(0) + bar, paint);
            if (supportsAlpha) canvas.drawLine(alpha / 255f * w, barTop(1), alpha / 255f * w, barTop(1) + bar, paint);
            // The paint is reused, so the fill style is restored for the next draw.
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = Math.max(0, Math.min(1, event.getX() / getWidth()));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The area is chosen by where the finger went down, so a drag may leave it.
                float y = event.getY();
                // The borders lie mid-gap, so a touch up to half a gap below the square still
                // edits the square. Without alpha, everything below the hue bar is -1; with alpha,
                // only the preview is.
                touchArea = y < squareBottom() + gap / 2 ? 0 : y < barTop(1) - gap / 2 ? 1 : supportsAlpha && y < barTop(2) - gap / 2 ? 2 : -1;
            }
            if (touchArea == 0) {
                hsv[1] = x;
                // Inverted so the top edge is full brightness, matching the drawn gradient.
                hsv[2] = 1 - Math.max(0, Math.min(1, event.getY() / squareBottom()));
            } else if (touchArea == 1) {
                // Capped so that x = 1 stays below 360.
                hsv[0] = Math.min(x * 360f, 359.9f);
            } else if (touchArea == 2) {
                // For example, x of 0.5 gives Math.round(127.5) = 128.
                alpha = Math.round(x * 255);
            }
            invalidate();
            // Returning true keeps this view receiving the move events of the gesture.
            return true;
        }
    }
}
