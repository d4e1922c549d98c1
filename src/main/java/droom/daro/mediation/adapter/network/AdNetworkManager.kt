/*
 * Calls come as grant and revoke pairs for GDPR and CCPA, plus an on and off pair for age
 * restriction, and each pair sets one network's state. Implementations may ignore consentString or
 * leave a call empty.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import droom.daro.SDKConfig

/**
 * One ad network's start-up and privacy settings, driven by DaroAdapterImpl.
 */
interface AdNetworkManager {
    val name: String

    suspend fun initialize(application: Application, config: SDKConfig): InitOutcome

    fun grantGdprConsent(context: Context, consentString: String)

    fun revokeGdprConsent(context: Context, consentString: String)

    fun grantCcpaConsent(context: Context, consentString: String)

    fun revokeCcpaConsent(context: Context, consentString: String)

    /** COPPA: child-directed / age-restricted user. */
    fun enableAgeRestriction(context: Context)

    fun disableAgeRestriction(context: Context)
}
