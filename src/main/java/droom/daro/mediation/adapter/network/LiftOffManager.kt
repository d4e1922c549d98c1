/*
 * Forwards GDPR and CCPA consent to VunglePrivacySettings and does nothing more: initialize
 * returns success at once, both age-restriction calls are empty and no request extras are given.
 * No state is kept here; each call just passes its value on.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.vungle.ads.VunglePrivacySettings
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit

object LiftOffManager : AdNetworkManager, AdRequestExtrasProvider {
    override val name = "LiftOffManager"

    /**
     * Returns InitSuccess without calling the SDK.
     */
    override suspend fun initialize(application: Application, config: SDKConfig) = InitSuccess

    /**
     * The consent string is passed through as the second argument. The GDPR flag is true on grant
     * and false on revoke.
     */
    override fun grantGdprConsent(context: Context, consentString: String) {
        VunglePrivacySettings.setGDPRStatus(true, consentString)
    }

    override fun revokeGdprConsent(context: Context, consentString: String) {
        VunglePrivacySettings.setGDPRStatus(false, consentString)
    }

    /**
     * Unlike the do-not-sell style used elsewhere, true here means consent granted. consentString
     * is not used for CCPA.
     */
    override fun grantCcpaConsent(context: Context, consentString: String) {
        VunglePrivacySettings.setCCPAStatus(true)
    }

    override fun revokeCcpaConsent(context: Context, consentString: String) {
        VunglePrivacySettings.setCCPAStatus(false)
    }

    /**
     * Age restriction is not forwarded to this SDK; both calls are empty.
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
