/*
 * Fulfils AdNetworkManager for Unity Ads without any call into that network's SDK. To forward
 * consent or age settings, the empty bodies below must be filled in; today GDPR and CCPA strings
 * are dropped.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import droom.daro.SDKConfig

/**
 * A configuration manager for mediation
 */
object UnityAdsManager : AdNetworkManager {
    /**
     * The string this manager is known by, matching its object name.
     */
    override val name = "UnityAdsManager"

    /**
     * Like MetaSdkManager, this implements only AdNetworkManager. Initialization reports success
     * at once, and every consent and age hook does nothing.
     */
    override suspend fun initialize(application: Application, config: SDKConfig) = InitSuccess

    override fun grantGdprConsent(context: Context, consentString: String) {
    }

    override fun revokeGdprConsent(context: Context, consentString: String) {
    }

    override fun grantCcpaConsent(context: Context, consentString: String) {
    }

    override fun revokeCcpaConsent(context: Context, consentString: String) {
    }

    override fun enableAgeRestriction(context: Context) {
    }

    override fun disableAgeRestriction(context: Context) {
    }
}
