// Stand-in for Google Mobile Ads' MediationAdLoadCallback (the ad service cannot be had here): an
// adapter hands GMA the loaded ad and gets back the callback for that ad's events, or reports why
// the load failed.
package com.google.android.gms.ads.mediation;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    /**
     * Lacks the library's onFailure(AdError) overload.
     */
    void onFailure(String error);
}
