/*
 * Loads app-open ads through the default loader. Because retryThreshold is 0, every failure goes
 * straight to the listener with no retry.
 */
package droom.daro.loader

import android.content.Context

import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.model.DaroAppOpenAd

class DaroAppOpenAdLoader(
    context: Context,
    val adUnit: DaroAppOpenAdUnit,
) : DaroDefaultAdLoader<DaroAppOpenAdUnit, DaroAppOpenAd, DaroAppOpenAdLoaderListener>(context, adUnit) {
    override val retryThreshold: Int
        get() = 0
}
