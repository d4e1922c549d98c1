// Stand-in for Google Play Billing's PurchasesUpdatedListener (Play Billing cannot be had here):
// told of purchases made through a purchase flow. The stand-in starts no purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
