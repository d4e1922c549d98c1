/*
 * Fills the AdNetworkManager and AdRequestExtrasProvider contracts without calling any SDK, so
 * this network can sit in the manager lists while doing nothing. It keeps no state, never reads
 * its arguments and gives null extras.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit

/**
 * Every consent and age call is a no-op and no extras are supplied, so this network gets no
 * privacy signal from these hooks.
 */
object LineManager : AdNetworkManager, AdRequestExtrasProvider {
    /**
     * The name is the only value this object reports; it appears in initialization logs.
     */
    override val name = "LineManager"

    /**
     * Reports success without any setup.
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

    override fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? = null
}
