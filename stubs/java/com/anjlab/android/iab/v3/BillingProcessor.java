package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for BillingProcessor of the anjlab in-app billing library (com.anjlab.android.iab.v3),
 * whose real version talks to the Play Store's billing service. This build reaches no store, so
 * the stand-in reports billing as unavailable, lists no product and never completes a purchase:
 * every product answers unpaid. Only a test may mark a product bought, with markPurchasedForTest.
 */
public class BillingProcessor {

    /**
     * Callbacks of the billing processor; they arrive on the main thread.
     */
    public interface IBillingHandler {

        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /**
     * The billing response code for "billing unavailable".
     */
    private static final int BILLING_UNAVAILABLE = 3;

    private static final Set<String> purchasedForTest = new HashSet<>();

    private IBillingHandler handler;

    /**
     * The licence key would verify the store's purchase signatures; no purchase reaches this
     * stand-in, so it verifies none.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /**
     * Whether a billing service can be reached. This stand-in reaches none.
     */
    public static boolean isAvailable(Context context) {
        return false;
    }

    /**
     * There is no store to connect to, so the handler gets a billing-unavailable error.
     */
    public void initialize() {
        reportUnavailable();
    }

    public boolean isPurchased(String productId) {
        synchronized (purchasedForTest) {
            return purchasedForTest.contains(productId);
        }
    }

    /**
     * Starts no purchase: the handler gets a billing-unavailable error, and false is returned.
     */
    public boolean purchase(Activity activity, String productId) {
        reportUnavailable();
        return false;
    }

    /**
     * The store lists no product here, so this is null, as for a product the store does not know.
     */
    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    /**
     * No purchase screen is ever started, so no activity result belongs to this processor.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        handler = null;
    }

    /**
     * For tests only: marks productId as bought for every processor in this process.
     */
    public static void markPurchasedForTest(String productId) {
        synchronized (purchasedForTest) {
            purchasedForTest.add(productId);
        }
    }

    private void reportUnavailable() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onBillingError(BILLING_UNAVAILABLE, null);
                }
            }
        });
    }
}
