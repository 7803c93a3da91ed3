package com.anjlab.android.iab.v3;

/**
 * Stand-in for the store listing of a product in the anjlab in-app billing library; see
 * BillingProcessor. Only the price text is read.
 */
public class SkuDetails {

    /**
     * The price as the store shows it, e.g. "$4.99".
     */
    public final String priceText;

    /**
     * The library builds this from the store's JSON reply, not from a price text.
     */
    public SkuDetails(String priceText) {
        this.priceText = priceText;
    }
}
