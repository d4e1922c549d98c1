/*
 * Loads interstitial units through the shared DaroDefaultAdLoader, typed to interstitial ads and
 * listeners, and sets its retry threshold to 5.
 */
package droom.daro.loader

import android.content.Context
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.listener.DaroInterstitialAdLoaderListener
import droom.daro.core.model.DaroInterstitialAd

class DaroInterstitialAdLoader(
    context: Context,
    val adUnit: DaroInterstitialAdUnit,
): DaroDefaultAdLoader<DaroInterstitialAdUnit, DaroInterstitialAd, DaroInterstitialAdLoaderListener>(context, adUnit) {
    /**
     * Up to 5 retries, as for rewarded units.
     */
    override val retryThreshold: Int
        get() = 5
}
