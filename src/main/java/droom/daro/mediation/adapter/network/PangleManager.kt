/*
 * Connects the Pangle network to the SDK's network hooks. Initialization reports InitSuccess at
 * once, and GDPR and CCPA changes become static integer flags on PangleMediationAdapter. Requests
 * for any ad unit get no Pangle extras bundle.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.pangle.PangleMediationAdapter
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit

object PangleManager : AdNetworkManager, AdRequestExtrasProvider {
    override val name = "PangleManager"

    /**
     * Returns InitSuccess straight away; this manager makes no setup call of its own, so nothing
     * here can fail.
     */
    override suspend fun initialize(application: Application, config: SDKConfig) = InitSuccess

    /**
     * These are integer flags through the Google mediation adapter: 1 on grant, 0 on revoke.
     */
    override fun grantGdprConsent(context: Context, consentString: String) {
        // The consentString is not passed on; only whether consent was granted reaches the
        // adapter.
        PangleMediationAdapter.setGDPRConsent(1)
    }

    override fun revokeGdprConsent(context: Context, consentString: String) {
        PangleMediationAdapter.setGDPRConsent(0)
    }

    /**
     * CCPA maps to the adapter's PA consent setting with the same 1/0 convention. consentString is
     * unused.
     */
    override fun grantCcpaConsent(context: Context, consentString: String) {
        PangleMediationAdapter.setPAConsent(1)
    }

    override fun revokeCcpaConsent(context: Context, consentString: String) {
        PangleMediationAdapter.setPAConsent(0)
    }

    /**
     * Age restriction is not forwarded.
     */
    override fun enableAgeRestriction(context: Context) {
    }

    override fun disableAgeRestriction(context: Context) {
    }

    /**
     * Null means a request for this unit carries no Pangle-specific extras bundle.
     */
    override fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? = null
}
