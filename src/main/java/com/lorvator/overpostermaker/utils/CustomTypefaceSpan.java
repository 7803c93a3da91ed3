package com.lorvator.overpostermaker.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in the given typeface. Bold or italic that the span's text asks for and
 * the typeface lacks is faked on the paint.
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as normal style, so nothing is faked.
        int oldStyle = old == null ? 0 : old.getStyle();
        // Example: a bold italic paint and a bold typeface leave only ITALIC missing, so only the
        // skew is added.
        int missing = oldStyle & ~typeface.getStyle();
        if ((missing & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((missing & Typeface.ITALIC) != 0) {
            // A negative skew slants the text to the right, the way italic does.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
