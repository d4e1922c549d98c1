// Stand-in for Google Mobile Ads' MediationInterstitialAdCallback (the ad service cannot be had here):
// the events an adapter reports to GMA for a loaded interstitial ad.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback extends MediationAdCallback {
    void onAdLeftApplication();
}
