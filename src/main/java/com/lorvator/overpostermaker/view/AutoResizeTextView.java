package com.lorvator.overpostermaker.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks to fit its box. The size set with setTextSize is the largest one
 * used; each measure picks the largest size, down to the minimum, at which the wrapped text fits
 * the height and no single word is wider than the box.
 */
public class AutoResizeTextView extends TextView {
    private float maxTextSize;
    /**
     * In pixels, like the sizes compared against it.
     */
    private float minTextSize = 20f;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    /** The smallest size the text may shrink to, in pixels. */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize returns pixels after TextView converts the unit, so the maximum is always
        // kept in px.
        maxTextSize = getTextSize();
    }

    /** A new text is fitted again even when TextView would keep its layout (shorter text). */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED size is no limit, so the text keeps its current size then.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            fitText(MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                    MeasureSpec.getSize(heightMeasureSpec) - getCompoundPaddingTop() - getCompoundPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fitText(int width, int height) {
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text.length() == 0) return;
        // A copy, so trying sizes never changes the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        // When the minimum is above the maximum, low clamps to the maximum and the text never
        // grows past it.
        float low = Math.min(minTextSize, maxTextSize), high = maxTextSize, size = high;
        if (!fits(text, paint, high, width, height)) {
            // Binary search to half a pixel; the minimum is used even when it does not fit.
            size = low;
            while (high - low > 0.5f) {
                float mid = (low + high) / 2f;
                if (fits(text, paint, mid, width, height)) {
                    size = mid;
                    low = mid;
                } else {
                    high = mid;
                }
            }
        }
        // Calls super so that the fitted size does not replace maxTextSize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        // Each word must fit on its own, because StaticLayout would break an over-long word
        // mid-word and still pass the height test.
        for (String word : text.toString().split("\\s+")) {
            if (paint.measureText(word) > width) return false;
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        // The layout height includes the view's line spacing and font padding, as drawn.
        return layout.getHeight() <= height;
    }
}
