// Stand-in for Google Mobile Ads' MediationNativeAdCallback (the ad service cannot be had here):
// the events an adapter reports to GMA for a loaded native ad.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback extends MediationAdCallback {
    void onAdLeftApplication();
}
