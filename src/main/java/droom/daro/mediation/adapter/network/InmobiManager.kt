/*
 * Sends GDPR consent to InMobi as a JSON object and otherwise does nothing. initialize reports
 * InitSuccess without setup, and getNetworkExtras returns null, so this object's entry in
 * AdRequestFactory adds no bundle.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.inmobi.sdk.InMobiSdk
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit
import org.json.JSONObject

object InmobiManager : AdNetworkManager, AdRequestExtrasProvider {
    override fun grantCcpaConsent(context: Context, consentString: String) {
    }

    override fun disableAgeRestriction(context: Context) {
    }

    override fun revokeCcpaConsent(context: Context, consentString: String) {
    }

    /**
     * Grant sends consent available true and deny sends false, both with GDPR applies 1.
     * consentString itself is never sent, and the other privacy and child-directed calls are
     * no-ops.
     */
    override fun grantGdprConsent(context: Context, consentString: String) {
        // The keys come from InMobiSdk constants. GDPR applies is sent as the integer 1, not a
        // boolean, and only the consent-available value differs between grant and revoke.
        val consentObject = mapOf(
            InMobiSdk.IM_GDPR_CONSENT_AVAILABLE to true,
            InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES to 1
        )
        InMobiSdk.updateGDPRConsent(JSONObject(consentObject))
    }

    override val name: String
        get() = "InmobiManager"

    override fun enableAgeRestriction(context: Context) {
    }

    override fun revokeGdprConsent(context: Context, consentString: String) {
        val consentObject = mapOf(
            InMobiSdk.IM_GDPR_CONSENT_AVAILABLE to false,
            InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES to 1
        )
        InMobiSdk.updateGDPRConsent(JSONObject(consentObject))
    }

    /**
     * Always null, so AdRequestFactory adds nothing for InMobi.
     */
    override fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? {
        return null
    }

    override suspend fun initialize(application: Application, config: SDKConfig): InitOutcome {
        return InitSuccess
    }

}
