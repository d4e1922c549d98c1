/*
 * Forwards GDPR and CCPA consent to the InneractiveAdManager SDK. It sits in AdRequestFactory's
 * extras loop but never contributes a bundle. initialize reports InitSuccess without any setup,
 * and the age restriction calls do nothing.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit

object DtExchangeManager: AdNetworkManager, AdRequestExtrasProvider {
    override fun enableAgeRestriction(context: Context) {

    }

    override fun disableAgeRestriction(context: Context) {

    }

    /**
     * grantCcpaConsent forwards consentString as the same US privacy string, so whichever runs
     * last wins.
     */
    override fun revokeCcpaConsent(context: Context, consentString: String) {
        InneractiveAdManager.setUSPrivacyString(consentString)
    }

    /**
     * Both GDPR calls pass consentString through unchanged, so grant and revoke differ only in the
     * boolean flag set first.
     */
    override fun grantGdprConsent(context: Context, consentString: String) {
        InneractiveAdManager.setGdprConsent(true)
        InneractiveAdManager.setGdprConsentString(consentString)
    }

    override val name: String
        get() = "DTExchangeManager"

    /**
     * Always null, so AdRequestFactory skips this provider.
     */
    override fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? {
        return null
    }

    override fun revokeGdprConsent(context: Context, consentString: String) {
        InneractiveAdManager.setGdprConsent(false)
        InneractiveAdManager.setGdprConsentString(consentString)
    }

    override suspend fun initialize(application: Application, config: SDKConfig): InitOutcome {
        return InitSuccess
    }

    override fun grantCcpaConsent(context: Context, consentString: String) {
        InneractiveAdManager.setUSPrivacyString(consentString)
    }

}
