package com.lorvator.overpostermaker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The text of a text layer shrinks to its box, as AutofitTextLayout sets it up (600 down to 5). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoResizeTextViewTest {

    /**
     * Exact specs force the box; the fitted size is read back in px.
     */
    private static float fit(AutoResizeTextView view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return view.getTextSize();
    }

    @Test
    public void textShrinksToItsBoxAndNotBelowTheMinimum() {
        AutoResizeTextView view = new AutoResizeTextView(Robolectric.buildActivity(Activity.class).setup().get());
        // Px units keep the 600 and 5 bounds free of screen density.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 600f);
        view.setMinTextSize(5);
        view.setText("HAPPY BIRTHDAY");

        float small = fit(view, 300, 150);
        assertTrue("shrunk below the requested size: " + small, small < 600f && small > 5f);
        // A larger box lets the text grow back, up to the requested size.
        float large = fit(view, 900, 450);
        assertTrue(large > small && large <= 600f);
        // A box nothing fits in keeps the minimum.
        assertEquals(5f, fit(view, 4, 4), 0f);
    }
}
