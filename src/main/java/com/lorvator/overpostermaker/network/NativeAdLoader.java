package com.lorvator.overpostermaker.network;

import android.app.Activity;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;

/**
 * Stand-in for the app's ad loader, whose ad network is not part of this build. It loads and
 * shows no ad; a rewarded video never plays, so it never completes and never unlocks anything.
 */
public class NativeAdLoader {

    private static final String TAG = "NativeAdLoader";

    /**
     * Read only to name the calling screen in the log.
     */
    private final Activity activity;

    public NativeAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd: no ad network in this build, " + activity.getLocalClassName());
    }

    /**
     * Shows nothing, so callers cannot count on an ad having appeared.
     */
    public void showAd() {
    }

    /**
     * Holds nothing, so there is nothing to release.
     */
    public void destroyAd() {
    }

    /**
     * Plays no video, so the item at position stays locked.
     */
    public void showRewardedVideo(int position, String tag) {
        // The position is only logged; nothing is unlocked.
        Log.i(TAG, "showRewardedVideo: no video for " + tag + " " + position);
    }

    /**
     * Plays no video, so nothing is unlocked.
     */
    public void showRewardedVideo(BillingProcessor billingProcessor, String tag) {
        // billingProcessor is not read, so no purchase state changes.
        Log.i(TAG, "showRewardedVideo: no video for " + tag);
    }
}
