// Stand-in for Google Mobile Ads' MediationBannerAdCallback (the ad service cannot be had here):
// the events an adapter reports to GMA for a loaded banner ad.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback extends MediationAdCallback {
    void onAdLeftApplication();
}
