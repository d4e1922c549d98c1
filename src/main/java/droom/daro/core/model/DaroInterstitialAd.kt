/*
 * Base type for a loaded interstitial, typed through DaroAd to a DaroInterstitialAdListener;
 * subclasses decide how show presents it.
 */
package droom.daro.core.model

import android.app.Activity

import droom.daro.core.listener.DaroInterstitialAdListener

abstract class DaroInterstitialAd : DaroAd<DaroInterstitialAdListener>() {

    /**
     * Shows Interstitial ad
     *
     * @param activity - Activity that is calling showing
     */
    abstract fun show(activity: Activity)
}
