/*
 * Binds the default ad loader to the rewarded ad unit, ad model and listener types, changing only
 * the retry threshold.
 */
package droom.daro.loader

import android.content.Context
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.listener.DaroRewardedAdLoaderListener
import droom.daro.core.model.DaroRewardedAd

class DaroRewardedAdLoader(
    context: Context,
    val adUnit: DaroRewardedAdUnit,
): DaroDefaultAdLoader<DaroRewardedAdUnit, DaroRewardedAd, DaroRewardedAdLoaderListener>(context, adUnit) {
    /**
     * Returns a fixed 5 on every read.
     */
    override val retryThreshold: Int
        get() = 5
}
