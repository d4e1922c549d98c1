package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.inmobi.sdk.InMobiSdk
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit
import org.json.JSONObject

object InmobiManager : AdNetworkManager, AdRequestExtrasProvider {
    override fun allowPersonalization(context: Context, consentString: String) {
    }

    override fun markNotChildDirected(context: Context) {
    }

    override fun setPrivacyString(context: Context, consentString: String) {
    }

    /**
     * Grant sends consent available with GDPR applies 1, and deny sends false with 0.
     * consentString itself is never sent, and the other privacy and child-directed calls are
     * no-ops.
     */
    override fun grantConsent(context: Context, consentString: String) {
        val consentObject = mapOf(
            InMobiSdk.IM_GDPR_CONSENT_AVAILABLE to true,
            InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES to 1
        )
        InMobiSdk.updateGDPRConsent(JSONObject(consentObject))
    }

    override val name: String
        get() = "InmobiManager"

    override fun markChildDirected(context: Context) {
    }

    override fun denyPersonalization(context: Context, consentString: String) {
        val consentObject = mapOf(
            InMobiSdk.IM_GDPR_CONSENT_AVAILABLE to false,
            InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES to 0
        )
        InMobiSdk.updateGDPRConsent(JSONObject(consentObject))
    }

    /**
     * Returns null, so no InMobi extras go into requests. initialize also does no setup.
     */
    override fun createExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? {
        return null
    }

    override suspend fun initialize(application: Application, config: SDKConfig): Any {
        return InitSuccess
    }

}
