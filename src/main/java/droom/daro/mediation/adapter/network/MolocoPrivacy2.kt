package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroDefaultAdUnit

object MolocoPrivacy2 : AdNetworkManager, AdRequestExtrasProvider {
    override val name = "MolocoManager"

    override suspend fun initialize(application: Application, config: SDKConfig) = InitSuccess

    /**
     * Every call sends a full PrivacySettings with all three flags. Here the first follows GDPR
     * consent, the second age restriction and the third CCPA opt-out, so each call resends all of
     * them, not just its own.
     */
    override fun grantGdprConsent(context: Context, consentString: String) {
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                true,
                false,
                false,
            )
        )
    }

    /**
     * Revoking GDPR also sends the age and CCPA flags as false.
     */
    override fun revokeGdprConsent(context: Context, consentString: String) {
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                false,
                false,
                false,
            )
        )
    }

    override fun grantCcpaConsent(context: Context, consentString: String) {
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                true,
                false,
                false,
            )
        )
    }

    /**
     * The third flag set to true marks the CCPA opt-out. The first is sent as true even if GDPR
     * was revoked earlier.
     */
    override fun revokeCcpaConsent(context: Context, consentString: String) {
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                true,
                false,
                true,
            )
        )
    }

    override fun enableAgeRestriction(context: Context) {
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                true,
                true,
                false,
            )
        )
    }

    override fun disableAgeRestriction(context: Context) {
        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                true,
                false,
                false,
            )
        )
    }

    override fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>? = null
}
