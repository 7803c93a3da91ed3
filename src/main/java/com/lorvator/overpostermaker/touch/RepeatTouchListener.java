package com.lorvator.overpostermaker.touch;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A class, that can be used as a TouchListener on any view (e.g. a Button).
 * It converts one tap into variable number of clicks.
 */
public class RepeatTouchListener implements View.OnTouchListener{
    /**
     * The handler binds to the looper of the thread that builds this listener, so repeated clicks
     * run on that thread.
     */
    private Handler handler = new Handler();
    private View pressedView;
    private int initialDelay;
    private final int repeatInterval;
    private final View.OnClickListener clickListener;
    private ImageView imageView;

    /**
     * Each run posts the next run before it clicks, so the repeat keeps going even if the click
     * handler returns late, until ACTION_UP or ACTION_CANCEL removes it.
     */
    private Runnable repeatTask = new Runnable() {

        @Override
        public void run() {
            //Re-schedule again
            handler.postDelayed(RepeatTouchListener.this.repeatTask, RepeatTouchListener.this.repeatInterval);
            //Perform a click action
            clickListener.onClick(RepeatTouchListener.this.pressedView);
        }	};

    /**
     * A zero initialDelay or repeatInterval is allowed and makes the repeat post with no delay
     * between clicks.
     */
    public RepeatTouchListener(int initialDelay, int repeatInterval, ImageView imageView, View.OnClickListener clickListener) {
        if (clickListener == null) throw new IllegalArgumentException("null runnable");
        if (initialDelay < 0 || repeatInterval < 0) throw new IllegalArgumentException("negative interval");

        this.initialDelay = initialDelay;
        this.repeatInterval = repeatInterval;
        this.clickListener = clickListener;
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Any pending repeat from an earlier press is dropped first, so only one repeat
                // chain runs at a time.
                handler.removeCallbacks(RepeatTouchListener.this.repeatTask);
                handler.postDelayed(repeatTask, this.initialDelay);
                this.pressedView = view;
                this.pressedView.setPressed(true);
                //Return true to gain the rest of the event stream
                //Perform the original click immediately
                this.clickListener.onClick(view);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.handler.removeCallbacks(repeatTask);
                // This relies on an ACTION_DOWN having set pressedView; an UP or CANCEL with no
                // DOWN before it would hit a null here.
                this.pressedView.setPressed(false);
                this.pressedView = null;
                return true;
        }

        // Other actions such as ACTION_MOVE fall through and return false.
        return false;
    }
}
