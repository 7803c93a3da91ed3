package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for BillingProcessor of the anjlab in-app billing library (com.anjlab.android.iab.v3),
 * whose real version talks to the Play Store's billing service. This build reaches no store, so
 * the stand-in plays a store that is always reachable and lists each product at a fixed price
 * (LISTING), but on which no purchase can complete: purchase() starts none, and every product
 * answers unpaid. Only a test's own call, markPurchasedForTest, records a product as bought and
 * tells the live processors' handlers, as the store does after a purchase.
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
     * The billing response code for a purchase the buyer did not complete.
     */
    private static final int PURCHASE_NOT_COMPLETED = 1;

    /**
     * The store's listing: each product id with its price as the store shows it.
     */
    private static final String[][] LISTING = {{"upgrade_pro", "$4.99"}, {"unlock_sticker", "$1.99"},
            {"unlock_artwork", "$1.99"}, {"remove_ads", "$2.99"}};

    /**
     * The preferences file that keeps the products bought for this install.
     */
    private static final String PURCHASES = "billing_stand_in_purchases";

    /**
     * Processors initialized and not yet released.
     */
    private static final List<BillingProcessor> live = new ArrayList<>();

    private final Context context;

    private IBillingHandler handler;

    /**
     * The licence key would verify the store's purchase signatures; no purchase reaches this
     * stand-in, so it verifies none.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * Whether a billing service can be reached. The stand-in store always can.
     */
    public static boolean isAvailable(Context context) {
        // The anjlab library answers false on a device without a Play billing service; this stub
        // never does.
        return true;
    }

    /**
     * Connects to the store: until release() this processor hears of purchases, and its handler
     * hears that billing is ready.
     */
    public void initialize() {
        synchronized (live) {
            // A process has one application; processors of an earlier one (a test host starts a
            // new application for each test) are no longer live.
            for (Iterator<BillingProcessor> i = live.iterator(); i.hasNext(); ) {
                if (i.next().context != context) {
                    i.remove();
                }
            }
            live.add(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingInitialized();
            }
        });
    }

    public boolean isPurchased(String productId) {
        return purchases().getBoolean(productId, false);
    }

    /**
     * Starts no purchase: no purchase screen can be shown here, so the handler gets the error of a
     * purchase not completed, false is returned and nothing is bought.
     */
    public boolean purchase(Activity activity, String productId) {
        post(new Runnable() {
            @Override
            public void run() {
                handler.onBillingError(PURCHASE_NOT_COMPLETED, null);
            }
        });
        return false;
    }

    /**
     * The store's listing of productId, or null for a product the store does not list.
     */
    public SkuDetails getPurchaseListingDetails(String productId) {
        for (String[] product : LISTING) {
            if (product[0].equals(productId)) {
                return new SkuDetails(product[1]);
            }
        }
        return null;
    }

    /**
     * No purchase screen is ever started, so no activity result belongs to this processor.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        synchronized (live) {
            live.remove(this);
        }
        handler = null;
    }

    /**
     * For tests only: marks productId as bought for the install of the live processors, and
     * tells each of their handlers once, on the main thread, as the store does after a purchase.
     */
    public static void markPurchasedForTest(final String productId) {
        Set<IBillingHandler> told = new HashSet<>();
        synchronized (live) {
            for (BillingProcessor processor : live) {
                processor.purchases().edit().putBoolean(productId, true).commit();
                if (told.add(processor.handler)) {
                    final BillingProcessor p = processor;
                    p.post(new Runnable() {
                        @Override
                        public void run() {
                            p.handler.onProductPurchased(productId, new TransactionDetails());
                        }
                    });
                }
            }
        }
    }

    private SharedPreferences purchases() {
        return context.getSharedPreferences(PURCHASES, Context.MODE_PRIVATE);
    }

    /**
     * Runs the callback on the main thread, unless the processor is released by then.
     */
    private void post(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    callback.run();
                }
            }
        });
    }
}
