// Stand-in for Google Mobile Ads' MediationInterstitialAd (the ad service cannot be had here): a
// loaded interstitial that GMA asks to show.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
