/*
 * Each test builds an AutofitTextLayout inside a Robolectric activity, gives it a TextInfo through
 * applyTextInfo, and checks what getTextInfo or the layout params report afterwards. The first
 * test never attaches the layer to a parent. The other two attach it to a RelativeLayout that is
 * measured and laid out at an exact size, so margins and rotation act on a real layout before
 * anything is read. The drag test sends a down event and then a move event straight to the handle
 * child and reads the new size.
 */
package com.lorvator.overpostermaker.textlayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A text layer keeps the TextInfo it is given, as the editor saves and reloads templates. */
@RunWith(RobolectricTestRunner.class)
public class AutofitTextLayoutTest {

    /**
     * Only margins varies between calls. textInfoRoundTrips reads back text, font, text colour,
     * text alpha 80, shadow progress 4, background colour and alpha, position 150,90, size 347 ×
     * 147 and rotation. The other constructor arguments are not checked here.
     */
    private static TextInfo info(String margins) {
        return new TextInfo(1, "HAPPY", "Archive.otf", Color.RED, 80, Color.BLUE, 4, "0", Color.BLACK, 120,
                150f, 90f, 347, 147, -8.12f, "TEXT", 2, 0, 0, 0, 0, 0, margins, "", "", new TextInfo());
    }

    @Test
    public void textInfoRoundTrips() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutofitTextLayout layer = new AutofitTextLayout(activity);
        // The layer has no parent and is never laid out, so this test covers only the stored
        // fields.
        layer.applyTextInfo(info(""), false);
        TextInfo saved = layer.getTextInfo();
        assertEquals("HAPPY", saved.getText());
        assertEquals("Archive.otf", saved.getFontName());
        assertEquals(Color.RED, saved.getTextColor());
        assertEquals(80, saved.getTextAlpha());
        assertEquals(4, saved.getShadowProg());
        assertEquals(Color.BLACK, saved.getBgColor());
        assertEquals(120, saved.getBgAlpha());
        assertEquals(150f, saved.getPosX(), 0f);
        assertEquals(90f, saved.getPosY(), 0f);
        assertEquals(347, saved.getWidth());
        assertEquals(147, saved.getHeight());
        // The float rotation gets a small tolerance; the position above is compared exactly.
        assertEquals(-8.12f, saved.getRotation(), 0.001f);
        assertEquals("", saved.getMargins());
    }

    /** A layer with the given info and rotation, laid out on a 1000 x 1000 canvas. */
    private static AutofitTextLayout laidOut(TextInfo info, float rotation) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout canvas = new RelativeLayout(activity);
        AutofitTextLayout layer = new AutofitTextLayout(activity);
        canvas.addView(layer);
        layer.applyTextInfo(info, false);
        layer.setRotation(rotation);
        // EXACTLY 1000 fixes the canvas at 1000 × 1000 whatever its child asks for. layout() then
        // places the layer, so its margins have really been applied before the test reads it back.
        int spec = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        canvas.measure(spec, spec);
        canvas.layout(0, 0, 1000, 1000);
        return layer;
    }

    @Test
    public void marginsDoNotMoveTheLaidOutLayer() {
        // With margins "30,40" the saved position is still 150,90. getTextInfo reports the info's
        // position, not one shifted by the margins, and it keeps the margins string as given.
        AutofitTextLayout layer = laidOut(info("30,40"), 0);
        TextInfo saved = layer.getTextInfo();
        assertEquals(150f, saved.getPosX(), 0f);
        assertEquals(90f, saved.getPosY(), 0f);
        assertEquals("30,40", saved.getMargins());
    }

    /** On a layer turned 30 degrees, a drag of the scale handle 60 px right is 52 px along its width and -30 px along its height. */
    @Test
    public void scaleHandleFollowsTheTurnedLayer() {
        AutofitTextLayout layer = laidOut(info(""), 30);
        // Dispatching to the handle found by tag sends the events to it directly, without passing
        // through the layer's own touch dispatch.
        View handle = layer.findViewWithTag("scale_iv");
        // The pointer goes from (100,100) to (160,100), a purely horizontal 60 px move on screen.
        // The 30 degree turn splits it between the layer's width and height.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 160, 100, 0));
        // Each projected step is counted twice, so the box grows evenly about its centre: width
        // 347 + 102 = 449 and height 147 − 58 = 89.
        assertEquals(347 + 2 * 51, layer.getLayoutParams().width);
        assertEquals(147 - 2 * 29, layer.getLayoutParams().height);
    }
}
