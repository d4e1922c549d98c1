/*
 * Sends GDPR and CCPA choices to the SDK through MBridgeSDKFactory; initialization, age
 * restriction and request extras are left empty. GDPR maps to setConsentStatus and CCPA to
 * setDoNotTrackStatus, each given the Context of the call. Nothing is stored here, so the SDK
 * alone holds the latest value.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.mbridge.msdk.out.MBridgeSDKFactory
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit

object MintegralManager : AdNetworkManager, AdRequestExtrasProvider {
    override val name = "MintegralManager"

    /**
     * Returns InitSuccess without touching the SDK.
     */
    override suspend fun initialize(application: Application, config: SDKConfig) = InitSuccess

    /**
     * GDPR status is an integer flag, 1 on grant and 0 on revoke. consentString is not used.
     */
    override fun grantGdprConsent(context: Context, consentString: String) {
        // The SDK instance is fetched from the factory on every call rather than held.
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.setConsentStatus(context, 1)
    }

    override fun revokeGdprConsent(context: Context, consentString: String) {
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.setConsentStatus(context, 0)
    }

    /**
     * Do-not-track is inverted relative to consent: granting CCPA consent sets it to false, and
     * revoking sets it to true.
     */
    override fun grantCcpaConsent(context: Context, consentString: String) {
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.setDoNotTrackStatus(context, false)
    }

    override fun revokeCcpaConsent(context: Context, consentString: String) {
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.setDoNotTrackStatus(context, true)
    }

    /**
     * No age signal reaches this SDK; both calls are empty.
     */
    override fun enableAgeRestriction(context: Context) {
    }

    override fun disableAgeRestriction(context: Context) {
    }

    /**
     * Returning null means AdMob requests carry no extras for this network.
     */
    override fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? = null
}
