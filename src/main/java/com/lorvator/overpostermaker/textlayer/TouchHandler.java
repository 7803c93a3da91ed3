/*
 * Turns raw touch events on a layer view into drags and zooms. The first finger down records where
 * the finger and the view started, later moves shift the view by the raw finger travel, and a
 * second finger switches to pinch mode, which reports a scale to the callback instead of moving
 * the view. Pinch mode lasts until the next first-finger down, so lifting one finger of a pinch
 * does not bring dragging back.
 */
package com.lorvator.overpostermaker.textlayer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Touch listener for a layer on the canvas: one finger drags the view, two fingers pinch-zoom it,
 * and every event also goes to the gesture detector (for double taps). Set up fluently, e.g.
 * new TouchHandler().setEnabled(true).setCallback(this).setGestureDetector(detector).
 */
public class TouchHandler implements View.OnTouchListener {

    public interface TouchCallback {
        void onTouchDown2(View view);

        void onTouchUp2(View view);

        void onTouchMove2(View view);

        /** scale is the view's scale at the start of the pinch times the change in finger span. */
        void onTouchZoom(View view, float scale);
    }

    private boolean enabled = true;
    private TouchCallback callback;
    private GestureDetector gestureDetector;
    private float startRawX, startRawY, startViewX, startViewY;
    private float startSpan, startScale = 1f;
    private boolean pinching;

    public TouchHandler setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public TouchHandler setCallback(TouchCallback callback) {
        this.callback = callback;
        return this;
    }

    public TouchHandler setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While disabled the event is not consumed, so the view handles it as if no listener were
        // set.
        if (!enabled) return false;
        // The detector sees every event, pinch events included, before the switch below.
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        ViewParent parent = view.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture over mid-drag; released again
                // on up or cancel.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                startViewX = view.getX();
                startViewY = view.getY();
                pinching = false;
                if (callback != null) callback.onTouchDown2(view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the start span and
                // scale as they were.
                if (event.getPointerCount() == 2) {
                    startSpan = span(event);
                    startScale = view.getScaleX();
                    // A zero span would divide by zero in the zoom, so the pinch does not start
                    // and moves keep dragging instead.
                    pinching = startSpan > 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // E.g. a view at scale 1.5 whose fingers spread from 200 to 300 pixels apart
                    // reports 1.5 * 300 / 200 = 2.25; applying the scale is left to the callback.
                    if (callback != null) callback.onTouchZoom(view, startScale * span(event) / startSpan);
                } else if (!pinching) {
                    // Raw coordinates, because the view itself moves under the finger.
                    view.setX(startViewX + event.getRawX() - startRawX);
                    view.setY(startViewY + event.getRawY() - startRawY);
                    if (callback != null) callback.onTouchMove2(view);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP comes only when the last finger lifts, so onTouchUp2 runs once per
                // gesture.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                if (callback != null) callback.onTouchUp2(view);
                break;
        }
        // Every event is consumed while enabled, so this view receives the rest of the gesture.
        return true;
    }

    private static float span(MotionEvent event) {
        // Distance between pointer indices 0 and 1, e.g. dx 120 and dy 160 give 200.
        float dx = event.getX(0) - event.getX(1), dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
