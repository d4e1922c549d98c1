/*
 * Maps the consent hooks onto static LevelPlay calls: GDPR becomes a boolean consent and CCPA a
 * string metadata flag. consentString is never read, and getNetworkExtras returns null, so AdMob
 * requests carry no extras for this network.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.unity3d.mediation.LevelPlay
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit

object IronSourceManager : AdNetworkManager, AdRequestExtrasProvider {
    /**
     * This name is what InitializeSdkCoroutine prints when initialization succeeds.
     */
    override val name = "IronSourceManager"

    /**
     * Nothing is set up here. Initialization reports InitSuccess immediately.
     */
    override suspend fun initialize(application: Application, config: SDKConfig) = InitSuccess

    override fun grantGdprConsent(context: Context, consentString: String) {
        // The flag is true on grant and false on revoke; the object keeps no state of its own.
        LevelPlay.setConsent(true)
    }

    override fun revokeGdprConsent(context: Context, consentString: String) {
        LevelPlay.setConsent(false)
    }

    /**
     * CCPA goes through string metadata with inverted sense: granting consent writes "do_not_sell"
     * as "false", and revoking writes "true".
     */
    override fun grantCcpaConsent(context: Context, consentString: String) {
        LevelPlay.setMetaData("do_not_sell", "false")
    }

    override fun revokeCcpaConsent(context: Context, consentString: String) {
        LevelPlay.setMetaData("do_not_sell", "true")
    }

    /**
     * Age restriction is not forwarded to LevelPlay. Both calls do nothing.
     */
    override fun enableAgeRestriction(context: Context) {
    }

    override fun disableAgeRestriction(context: Context) {
    }

    override fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? = null
}
