// Stand-in for Google Mobile Ads' initialization callback (the ad service cannot be had here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
