// Stand-in for Google Mobile Ads' InterstitialAd (the ad service cannot be had here). A load answers at once
// with an ad; a show reports shown, impression (with one paid event) and, posted, dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import standin.gma.FullScreenShow;

public final class InterstitialAd extends FullScreenShow {
    private InterstitialAd(ResponseInfo responseInfo) {
        super(responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        answerLoad(adUnitId, loadCallback, InterstitialAd::new);
    }

    public void show(Activity activity) {
        // The activity is ignored here; the library shows the ad over it.
        showContent(null);
    }
}
