package com.anjlab.android.iab.v3;

/**
 * Stand-in for the details of a completed purchase in the anjlab in-app billing library; see
 * BillingProcessor. No purchase completes there, so one is made only for a product a test marks
 * bought, and the app reads no member of it.
 */
public class TransactionDetails {
}
