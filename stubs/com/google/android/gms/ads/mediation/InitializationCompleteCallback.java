// Stand-in for Google Mobile Ads' InitializationCompleteCallback (the ad service cannot be had
// here): how an adapter tells GMA its initialization is done.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    /**
     * Lacks the library's onInitializationFailed.
     */
    void onInitializationSucceeded();
}
