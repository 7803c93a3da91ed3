package com.lorvator.overpostermaker.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app font, the same fonts/TitilliumWeb-Bold.ttf that BaseActivity applies to
 * the other text views.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor exists, so the view is inflated from XML. Each
        // instance loads its own Typeface from assets.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf"));
    }
}
