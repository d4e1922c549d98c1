package droom.daro.core.listener

import droom.daro.core.model.DaroRewardedAd

/**
 * Load result of a DaroRewardedAdLoader.
 */
interface DaroRewardedAdLoaderListener : DaroAdLoadListener<DaroRewardedAd>
