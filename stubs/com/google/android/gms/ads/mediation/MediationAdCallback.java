// Stand-in for Google Mobile Ads' MediationAdCallback (the ad service cannot be had here): the
// events an adapter reports to GMA for a loaded ad.
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void onAdOpened();

    void onAdClosed();

    void reportAdImpression();

    void reportAdClicked();
}
