/*
 * Sets up the Amazon Publisher Services SDK from the APS_APP_ID manifest meta-data, and supplies
 * APS slot bundles as AdMob extras for the APS custom event. The initialized flag gates every
 * consent call: until initialize has configured AdRegistration those calls return at once and
 * nothing here records them. The age restriction calls do nothing.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdUtil
import com.amazon.device.ads.MRAIDPolicy
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroDefaultAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit

object AmazonManager: AdNetworkManager, AdRequestExtrasProvider {

    /**
     * initialize sets this true even when AdRegistration.isInitialized() then reports false, and
     * nothing here resets it.
     */
    private var initialized = false

    override fun enableAgeRestriction(context: Context) {
    }

    override fun disableAgeRestriction(context: Context) {

    }

    /**
     * revokeCcpaConsent and revokeGdprConsent both map to EXPLICIT_NO, and grantGdprConsent and
     * grantCcpaConsent to EXPLICIT_YES. consentString is unused.
     */
    override fun revokeCcpaConsent(context: Context, consentString: String) {
        if (!initialized) return

        AdRegistration.setConsentStatus(AdRegistration.ConsentStatus.EXPLICIT_NO)
    }

    override fun grantGdprConsent(context: Context, consentString: String) {
        if (!initialized) return

        AdRegistration.setConsentStatus(AdRegistration.ConsentStatus.EXPLICIT_YES)
    }

    override val name: String
        get() = "AmazonManager"

    override fun revokeGdprConsent(context: Context, consentString: String) {
        if (!initialized) return

        AdRegistration.setConsentStatus(AdRegistration.ConsentStatus.EXPLICIT_NO)
    }

    override suspend fun initialize(
        application: Application,
        config: SDKConfig
    ): InitOutcome {

        val info = application.packageManager.getApplicationInfo(
            application.packageName,
            PackageManager.GET_META_DATA
        )
        // A missing meta-data bundle or missing key gives null, which leads to Skipped rather than
        // Failed.
        val apsAppId = info.metaData?.getString("APS_APP_ID")

        return if (!apsAppId.isNullOrEmpty()) {
            AdRegistration.getInstance(apsAppId, application)
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            // Testing mode follows the config's debug flag, while the MRAID versions and CUSTOM
            // policy above are fixed.
            AdRegistration.enableTesting(config.isDebugMode)
            initialized = true
            // The outcome comes from the SDK's own check after setup. A Failed result still leaves
            // initialized true, so later consent calls go through.
            if (AdRegistration.isInitialized()) InitSuccess else Failed("AdRegistration not initialized")
        } else {
            Skipped("APS_APP_ID not configured")
        }
    }

    override fun grantCcpaConsent(context: Context, consentString: String) {
        if (!initialized) return

        AdRegistration.setConsentStatus(AdRegistration.ConsentStatus.EXPLICIT_YES)
    }

    /**
     * Banner units get a banner bundle sized from bannerSize, and rewarded and interstitial units
     * both get an interstitial bundle. Any other unit type, or an empty slot UUID, yields null, so
     * AdRequestFactory adds no Amazon extras. For example, a banner whose getApsSlotUUID returns
     * an empty string produces null.
     */
    override fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? {
        var bundle: Bundle? = null
        if (adUnit is DaroBannerAdUnit) {
            val uuid = adUnit.getApsSlotUUID(context)
            if (uuid.isNotEmpty()) {
                bundle = DTBAdUtil.createAdMobBannerRequestBundle(
                    uuid,
                    adUnit.bannerSize.width,
                    adUnit.bannerSize.height
                )
            }
        } else if (adUnit is DaroRewardedAdUnit) {
            val uuid = adUnit.getApsSlotUUID(context)
            if (uuid.isNotEmpty()) {
                bundle = DTBAdUtil.createAdMobInterstitialRequestBundle(uuid)
            }
        } else if (adUnit is DaroInterstitialAdUnit) {
            val uuid = adUnit.getApsSlotUUID(context)
            if (uuid.isNotEmpty()) {
                bundle = DTBAdUtil.createAdMobInterstitialRequestBundle(uuid)
            }
        }

        return if (bundle != null) {
            Pair(APSAdMobCustomEvent::class.java, bundle)
        } else {
            null
        }
    }
}
