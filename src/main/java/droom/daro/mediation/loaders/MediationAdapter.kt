/*
 * Defines the contract each ad network integration implements: SDK setup, loader construction per
 * ad format, and privacy, mute, debugger and user id controls. Callers go through
 * buildInternalSingleLoader, which picks the format-specific builder from the runtime type of the
 * ad unit. A null result means no loader is available for that unit. Every builder is declared
 * nullable, so an integration may also return null for a format it does not serve.
 */
package droom.daro.mediation.loaders

import android.app.Application
import android.content.Context
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroDefaultAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.model.DaroNativeAdChoicePlacement

abstract class MediationAdapter {
    abstract val logName: String
    open val shouldRefreshWhenImpressionFailed: Boolean = false
    abstract fun initializeSdk(
        application: Application,
        sdkConfig: SDKConfig,
    )
    abstract fun createRewardedAdLoader(
        context: Context,
        adUnit: DaroRewardedAdUnit,
    ): SingleAdLoader<*>?

    abstract fun buildAppOpenAdLoader(
        context: Context,
        adUnit: DaroAppOpenAdUnit,
    ): SingleAdLoader<*>?

    abstract fun buildInternalBannerSingleLoader(
        context: Context,
        adUnit: DaroBannerAdUnit
    ): SingleAdLoader<*>?

    abstract fun buildInternalNativeSingleLoader(
        context: Context,
        adUnit: DaroNativeAdUnit,
        adChoicePlacement: DaroNativeAdChoicePlacement = DaroNativeAdChoicePlacement.BOTTOM_RIGHT
    ): SingleAdLoader<*>?

    abstract fun buildInternalInterstitialSingleLoader(
        context: Context,
        adUnit: DaroInterstitialAdUnit
    ): SingleAdLoader<*>?

    internal fun buildInternalSingleLoader(
        context: Context,
        adUnit: DaroDefaultAdUnit
    ): SingleAdLoader<*>? {
        // Any failure while building a loader yields no loader
        return try {
            // As a returned expression with no else branch, this when must be exhaustive over
            // DaroDefaultAdUnit. Native units reached here always get the default BOTTOM_RIGHT ad
            // choice placement.
            when (adUnit) {
                is DaroBannerAdUnit -> buildInternalBannerSingleLoader(context, adUnit)
                is DaroNativeAdUnit -> buildInternalNativeSingleLoader(context, adUnit)
                is DaroInterstitialAdUnit -> buildInternalInterstitialSingleLoader(context, adUnit)
                is DaroAppOpenAdUnit -> buildAppOpenAdLoader(context, adUnit)
                is DaroRewardedAdUnit -> createRewardedAdLoader(context, adUnit)
            }
        } catch (e: Exception) {
            // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
            null
        }
    }

    abstract fun setAppMuted(muted: Boolean)

    abstract fun openDebugger(context: Context)

    abstract fun grantCOPPA(context: Context)

    abstract fun rejectCOPPA(context: Context)

    /**
     * For CCPA and GDPR, both the grant and the reject calls receive the consent string, so the
     * network gets the raw string either way.
     */
    abstract fun grantCCPA(context: Context, consentString: String)

    abstract fun rejectCCPA(context: Context, consentString: String)

    abstract fun grantGdpr(context: Context, consentString: String)

    abstract fun rejectGdpr(context: Context, consentString: String)

    abstract fun setUserId(context: Context, userId: String)
}
