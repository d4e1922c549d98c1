/*
 * Acts as a Google Mobile Ads mediation adapter. It reports versions parsed from DaroSdk.VERSION
 * and reports initialization as succeeded at once. For each banner, native or interstitial load
 * request, it builds a new format-specific loader around the given configuration and callback and
 * starts it.
 */
package droom.daro.a.bid

import android.content.Context
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import droom.daro.ad.DaroSdk
import droom.daro.ad.adapter.DaroBannerCustomEventLoader
import droom.daro.ad.adapter.DaroInterstitialCustomEventLoader
import droom.daro.ad.adapter.DaroNativeCustomEventLoader

class DaroCustomEvent : Adapter() {
    /**
     * Both version methods parse the same string the same way, so the SDK version and the adapter
     * version always come out equal.
     */
    override fun getSDKVersionInfo(): VersionInfo {
        // Reads "major.minor.micro[.patch]"; a patch part is folded into micro, a missing one as 0.
        val versionStringArray = DaroSdk.VERSION.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // dropLastWhile drops trailing empty pieces, so a trailing dot adds no part; fewer than
        // three parts yields 0.0.0.
        if (versionStringArray.size >= 3) {
            // Each part goes through toInt, so a part like "3-beta" throws NumberFormatException.
            val major = versionStringArray[0].toInt()
            val minor = versionStringArray[1].toInt()
            val micro = versionStringArray[2].toInt() * 100 + (versionStringArray.getOrNull(3)?.toInt() ?: 0)
            return VersionInfo(major, minor, micro)
        }
        // Example: "1.2" has two parts and lands here as 0.0.0.
        return VersionInfo(0, 0, 0)
    }

    override fun getVersionInfo(): VersionInfo {
        // Reads "major.minor.micro[.patch]"; a patch part is folded into micro, a missing one as 0.
        val versionStringArray = DaroSdk.VERSION.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (versionStringArray.size >= 3) {
            val major = versionStringArray[0].toInt()
            val minor = versionStringArray[1].toInt()
            val micro = versionStringArray[2].toInt() * 100 + (versionStringArray.getOrNull(3)?.toInt() ?: 0)
            return VersionInfo(major, minor, micro)
        }
        // As in getSDKVersionInfo, fewer than three parts, such as "1.2", returns 0.0.0.
        return VersionInfo(0, 0, 0)
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration>
    ) {
        // Succeeds at once without reading context or mediationConfigurations.
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadBannerAd(
        mediationBannerAdConfiguration: MediationBannerAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        // A new loader is made for every request. This method returns right after loadAd(), so the
        // callback handed to the loader is the only route the result has.
        DaroBannerCustomEventLoader(
            mediationBannerAdConfiguration = mediationBannerAdConfiguration,
            mediationAdLoadCallback = mediationAdLoadCallback
        ).loadAd()
    }

    override fun loadNativeAd(
        mediationNativeAdConfiguration: MediationNativeAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
    ) {
        // Same pattern as the banner path: the native configuration and its callback go to a new
        // loader.
        DaroNativeCustomEventLoader(
            mediationNativeAdConfiguration = mediationNativeAdConfiguration,
            mediationAdLoadCallback = mediationAdLoadCallback
        ).loadAd()
    }

    override fun loadInterstitialAd(
        mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
        mediationAdLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        // Same pattern again for interstitials, with a new loader per request.
        DaroInterstitialCustomEventLoader(
            mediationInterstitialAdConfiguration = mediationInterstitialAdConfiguration,
            mediationAdLoadCallback = mediationAdLoadCallback
        ).loadAd()
    }
}
