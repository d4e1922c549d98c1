/*
 * Forwards consent to AppLovin's privacy settings and adds a fixed AppLovin extras bundle to every
 * AdMob request. initialize does no setup and always reports InitSuccess, and the age restriction
 * calls do nothing.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.applovin.sdk.AppLovinPrivacySettings
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit

object ApplovinManager: AdNetworkManager, AdRequestExtrasProvider {
    override fun enableAgeRestriction(context: Context) {

    }

    override fun disableAgeRestriction(context: Context) {
    }

    /**
     * revokeCcpaConsent (true) and grantCcpaConsent (false) drive do-not-sell. grantGdprConsent and
     * revokeGdprConsent drive user consent.
     */
    override fun revokeCcpaConsent(context: Context, consentString: String) {
        // consentString is ignored by all four consent methods, and each one only sets a boolean
        // flag.
        AppLovinPrivacySettings.setDoNotSell(true)
    }

    override fun grantGdprConsent(context: Context, consentString: String) {
        AppLovinPrivacySettings.setHasUserConsent(true)
    }

    override val name: String
        get() = "ApplovinManager"

    override suspend fun initialize(application: Application, config: SDKConfig): InitOutcome {
        return InitSuccess
    }

    override fun revokeGdprConsent(context: Context, consentString: String) {
        AppLovinPrivacySettings.setHasUserConsent(false)
    }

    override fun grantCcpaConsent(context: Context, consentString: String) {
        AppLovinPrivacySettings.setDoNotSell(false)
    }

    /**
     * Never returns null, so every request from AdRequestFactory carries this bundle with audio
     * muted. This holds whatever the ad unit is and whatever SDKConfig.setAppMuted says.
     */
    override fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? {
        return Pair(
            ApplovinAdapter::class.java,
            AppLovinExtras.Builder()
                .setMuteAudio(true)
                .build()
        )
    }

}
