// Stand-in for Google Mobile Ads' AppOpenAd (the ad service cannot be had here). A load answers at once
// with an ad; a show reports shown, impression (with one paid event) and, posted, dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;
import standin.gma.FullScreenShow;

public final class AppOpenAd extends FullScreenShow {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    private AppOpenAd(ResponseInfo responseInfo) {
        super(responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        answerLoad(adUnitId, loadCallback, AppOpenAd::new);
    }

    public void show(Activity activity) {
        // The activity is ignored here; the library shows the ad over it.
        showContent(null);
    }
}
