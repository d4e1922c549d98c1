/*
 * Loads native ads through the mediation adapter, building a single-ad loader for each ad unit the
 * base class asks for. A loader is built only when InitManager knows the unit's key. An unknown
 * unit, or any exception while building, yields null instead of an error. The ad choices placement
 * given to the constructor is forwarded to every loader built.
 */
package droom.daro.loader

import android.content.Context
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.mediation.init2.InitManager
import droom.daro.mediation.init.DaroInitializer
import droom.daro.mediation.loaders.SingleAdLoader

class DaroNativeAdLoader(
    context: Context,
    adUnit: DaroNativeAdUnit,
    sendEventLog: Boolean,
    private val adChoicePlacement: DaroNativeAdChoicePlacement = DaroNativeAdChoicePlacement.BOTTOM_RIGHT
) : DaroDefaultAdLoader<DaroNativeAdUnit, DaroNativeAd, DaroAdLoadListener<in DaroNativeAd>>(
    context = context,
    defaultAdUnit = adUnit,
    sendEventLog = sendEventLog
) {

    override val retryThreshold: Int = 10

    override fun buildInternalSingleLoader(context: Context, adUnit: DaroNativeAdUnit): SingleAdLoader<DaroNativeAd>? {
        InitManager.getAdUnit(adUnit.key) ?: return null
        return try {
            DaroInitializer.adapter.buildInternalNativeSingleLoader(
                context = context,
                adUnit = adUnit,
                adChoicePlacement = adChoicePlacement
            ) as SingleAdLoader<DaroNativeAd>?
        } catch (e: Exception) {
            null
        }
    }
}
