// Stand-in for Google Play Billing's BillingClientStateListener (Play Billing cannot be had
// here): told when BillingClient.startConnection has finished, or when the service drops.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
