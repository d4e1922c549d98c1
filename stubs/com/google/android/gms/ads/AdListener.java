// Stand-in for Google Mobile Ads' AdListener (the ad service cannot be had here): the events of a
// banner or native load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdImpression() {}

    public void onAdLoaded() {}
}
