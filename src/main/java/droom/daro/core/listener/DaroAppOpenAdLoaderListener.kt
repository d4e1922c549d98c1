package droom.daro.core.listener

import droom.daro.core.model.DaroAppOpenAd

/**
 * Load result of a DaroAppOpenAdLoader.
 */
interface DaroAppOpenAdLoaderListener : DaroAdLoadListener<DaroAppOpenAd>
