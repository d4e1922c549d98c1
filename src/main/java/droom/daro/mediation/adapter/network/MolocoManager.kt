/*
 * Holds the three privacy flags in memory and resends all of them through MolocoPrivacy.setPrivacy
 * whenever any one changes, since that call takes a whole PrivacySettings at once. Calls may come
 * in any order. Because the object is a singleton, every caller shares the same flags, and nothing
 * here saves them beyond the process.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit

object MolocoManager : AdNetworkManager, AdRequestExtrasProvider {
    override val name = "MolocoManager"

    /**
     * Initialization does not touch MolocoPrivacy; the defaults are sent only once a privacy call
     * is made.
     */
    override suspend fun initialize(application: Application, config: SDKConfig) = InitSuccess

    /**
     * Every call sends a full PrivacySettings with all three flags: the first follows GDPR
     * consent, the second age restriction and the third CCPA opt-out. Each call changes only its
     * own flag and resends the other two as the last calls left them; before any call, consent
     * is given and neither restriction is set.
     */
    private var userConsent = true
    private var ageRestricted = false
    private var doNotSell = false

    override fun grantGdprConsent(context: Context, consentString: String) {
        userConsent = true
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                userConsent,
                ageRestricted,
                doNotSell,
            )
        )
    }

    override fun revokeGdprConsent(context: Context, consentString: String) {
        // The flag is changed before the send, so the new value goes out in this same call.
        userConsent = false
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                userConsent,
                ageRestricted,
                doNotSell,
            )
        )
    }

    override fun grantCcpaConsent(context: Context, consentString: String) {
        // Granting CCPA consent clears the opt-out; consentString is not used by any of these
        // calls.
        doNotSell = false
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                userConsent,
                ageRestricted,
                doNotSell,
            )
        )
    }

    /**
     * The third flag set to true marks the CCPA opt-out.
     */
    override fun revokeCcpaConsent(context: Context, consentString: String) {
        doNotSell = true
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                userConsent,
                ageRestricted,
                doNotSell,
            )
        )
    }

    override fun enableAgeRestriction(context: Context) {
        // Example: after revokeGdprConsent and then enableAgeRestriction, the settings sent are
        // (false, true, false).
        ageRestricted = true
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                userConsent,
                ageRestricted,
                doNotSell,
            )
        )
    }

    override fun disableAgeRestriction(context: Context) {
        ageRestricted = false
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                userConsent,
                ageRestricted,
                doNotSell,
            )
        )
    }

    override fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? = null
}
