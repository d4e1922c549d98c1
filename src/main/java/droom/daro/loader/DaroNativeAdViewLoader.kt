/*
 * Turns native ad loads into view ads. It owns a DaroNativeAdLoader for the same unit, and on each
 * success it binds the native ad into the given binder's layout and reports the resulting view ad
 * through its own success callback. Failures pass through unchanged, and each load simply starts
 * the inner loader.
 */
package droom.daro.loader

import android.content.Context
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroViewAd

class DaroNativeAdViewLoader internal constructor(
    context: Context,
    val adUnit: DaroNativeAdUnit,
    val adBinder: DaroNativeAdBinder,
    sendEventLog: Boolean,
) : DaroAdLoader<DaroNativeAdUnit, DaroViewAd, DaroAdLoadListener<in DaroViewAd>>(
    context = context,
    adUnit = adUnit,
    sendEventLog = sendEventLog,
    sendPaidEventToGmaManager = false
) {
    /**
     * The inner loader uses the binder's ad choices placement, so the mark is positioned to match
     * the layout the ad is bound into.
     */
    private val nativeAdLoader = DaroNativeAdLoader(
        context = context,
        adUnit = adUnit,
        sendEventLog = sendEventLog,
        adChoicePlacement = adBinder.adChoicePlacement
    ).apply {
        setListener(object : DaroAdLoadListener<DaroNativeAd> {
            override fun onAdLoadSuccess(ad: DaroNativeAd, adInfo: DaroAdInfo) {
                this@DaroNativeAdViewLoader.onAdLoadSuccess(ad.buildViewAdWithBinder(context, adBinder), adInfo)
            }

            override fun onAdLoadFail(err: DaroAdLoadError) {
                this@DaroNativeAdViewLoader.onAdLoadFail(err)
            }
        })
    }

    /**
     * This is always true here; nothing in this class checks readiness before it delegates to the
     * inner native loader.
     */
    override val canLoadAd: Boolean = true

    override val retryThreshold: Int
        get() = 0

    override suspend fun loadAdOnceInternal() {
        nativeAdLoader.load()
    }
}
