// Stand-in for Google Mobile Ads' AdLoader (the ad service cannot be had here): a native ad load.
// It answers at once with a native ad of fixed plain content, or with the load error a test asked
// for (standin.gma.AdLoads).
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import standin.gma.AdLoads;

public final class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
        this.adListener = builder.adListener;
    }

    /**
     * Calls the listeners before returning, on the caller's thread; Google Mobile Ads loads in the
     * background and calls back later on the main thread.
     */
    public void loadAd(AdRequest adRequest) {
        long startedAt = System.currentTimeMillis();
        LoadAdError error = AdLoads.nextError(adUnitId);
        if (error != null) {
            if (adListener != null) adListener.onAdFailedToLoad(error);
            return;
        }
        NativeAd ad = new NativeAd(AdLoads.response(startedAt), adListener);
        if (nativeAdLoadedListener != null) nativeAdLoadedListener.onNativeAdLoaded(ad);
        if (adListener != null) adListener.onAdLoaded();
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The options are dropped, so they change nothing here, unlike in Google Mobile Ads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
