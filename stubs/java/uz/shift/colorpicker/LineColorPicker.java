package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for uz.shift:colorpicker's LineColorPicker (not served by any registry), written from
 * its callers: a row of colour stripes; a tap picks the stripe under the finger, marks it and
 * tells the listener.
 */
public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {Color.BLACK, Color.WHITE};
    private int selected = 0;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        selected = 0;
        invalidate();
    }

    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) selected = i;
        }
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stripe = getWidth() / (float) colors.length;
        // The selected stripe is full height; the others leave a strip at top and bottom.
        float inset = getHeight() / 6f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float in = i == selected ? 0 : inset;
            canvas.drawRect(i * stripe, in, (i + 1) * stripe, getHeight() - in, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getX() * colors.length / Math.max(1, getWidth()));
        index = Math.max(0, Math.min(colors.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selected = index;
            invalidate();
            if (listener != null) listener.onColorChanged(colors[index]);
        }
        return true;
    }
}
