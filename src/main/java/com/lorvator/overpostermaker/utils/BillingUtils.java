package com.lorvator.overpostermaker.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.lorvator.overpostermaker.network.NetworkUtils;

/**
 * The two billing checks of the purchase dialogs, and the font setup of the app's dialogs.
 */
public class BillingUtils {

    /**
     * Whether billing can be used at all, so a billing processor may be created and prices shown:
     * the billing library must report a billing service it can reach.
     */
    public static boolean isBillingSupported(Activity activity) {
        return BillingProcessor.isAvailable(activity);
    }

    /**
     * Whether a purchase may start: billing is supported and there is a connection.
     */
    public static boolean canPurchase(Activity activity) {
        // Billing is checked first. The connection check needs MyApplication's instance.
        return isBillingSupported(activity) && NetworkUtils.isConnected();
    }

    /**
     * Gives every text of a dialog layout the app's bold font, the one BaseActivity gives its
     * screens.
     */
    public static void setupLayout(LinearLayout layout, Activity activity) {
        // The font file is read from the assets again on every call.
        applyTypeface(layout, Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf"));
    }

    private static void applyTypeface(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Nested groups are walked first, so text at any depth gets the font. Buttons and
            // EditTexts are TextViews, so they get it too.
            if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child, typeface);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
