package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit

object DtExchangeManager: AdNetworkManager, AdRequestExtrasProvider {
    override fun markChildDirected(context: Context) {

    }

    override fun markNotChildDirected(context: Context) {

    }

    /**
     * allowPersonalization forwards consentString as the same US privacy string, so whichever runs
     * last wins.
     */
    override fun setPrivacyString(context: Context, consentString: String) {
        InneractiveAdManager.setUSPrivacyString(consentString)
    }

    /**
     * consentString is passed on as the GDPR consent string whether consent is granted or denied.
     */
    override fun grantConsent(context: Context, consentString: String) {
        InneractiveAdManager.setGdprConsent(true)
        InneractiveAdManager.setGdprConsentString(consentString)
    }

    override val name: String
        get() = "DTExchangeManager"

    /**
     * Returns null, so AdRequestFactory adds no DT Exchange extras. initialize does no setup.
     */
    override fun createExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? {
        return null
    }

    override fun denyPersonalization(context: Context, consentString: String) {
        InneractiveAdManager.setGdprConsent(false)
        InneractiveAdManager.setGdprConsentString(consentString)
    }

    override suspend fun initialize(application: Application, config: SDKConfig): Any {
        return InitSuccess
    }

    override fun allowPersonalization(context: Context, consentString: String) {
        InneractiveAdManager.setUSPrivacyString(consentString)
    }

}
