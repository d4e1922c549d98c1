// Stand-in for Google Mobile Ads' AdLoadCallback (the ad service cannot be had here): the answer
// to a full-screen ad's load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
