package droom.daro.core.listener

import droom.daro.core.model.DaroInterstitialAd

/**
 * Load result of a DaroInterstitialAdLoader.
 */
interface DaroInterstitialAdLoaderListener : DaroAdLoadListener<DaroInterstitialAd>
