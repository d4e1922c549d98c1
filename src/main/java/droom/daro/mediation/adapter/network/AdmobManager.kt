/*
 * Initializes Google Mobile Ads and maps the shared consent and age hooks onto its process-wide
 * settings. initialize suspends until AdMobInitListener resumes it. The GDPR calls change the
 * stored ConsentStatus, which AdRequestFactory reads when it builds requests. The CCPA and age
 * calls rewrite the global RequestConfiguration instead. consentString is ignored by every consent
 * method here.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import droom.daro.SDKConfig
import kotlinx.coroutines.suspendCancellableCoroutine

object AdmobManager: AdNetworkManager {
    override val name: String
        get() = "AdmobManager"

    override suspend fun initialize(
        application: Application,
        config: SDKConfig
    ): InitOutcome {

        // With an empty list the existing request configuration is left untouched.
        if (config.testDeviceAdvertisingIds.isNotEmpty()) {
            val requestConfig = RequestConfiguration.Builder()
                .setTestDeviceIds(config.testDeviceAdvertisingIds)
                .build()
            MobileAds.setRequestConfiguration(requestConfig)
        }

        // Suspends until the listener resumes. If the coroutine is cancelled first, the listener
        // finds it inactive and returns.
        return suspendCancellableCoroutine { continuation ->
            MobileAds.initialize(application, AdMobInitListener(continuation, config))
        }
    }

    override fun revokeGdprConsent(context: Context, consentString: String) {
        ConsentInformation.getInstance(context)
            .consentStatus = ConsentStatus.NON_PERSONALIZED
    }

    override fun revokeCcpaConsent(context: Context, consentString: String) {
        // Each of these setters starts from the current configuration via toBuilder, so it changes
        // one field and keeps the test device IDs and any other flag set earlier.
        MobileAds.setRequestConfiguration(
            MobileAds.getRequestConfiguration().toBuilder().setPublisherPrivacyPersonalizationState(
                RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED
            ).build()
        )
    }

    override fun grantGdprConsent(context: Context, consentString: String) {
        ConsentInformation.getInstance(context)
            .consentStatus = ConsentStatus.PERSONALIZED
    }

    override fun disableAgeRestriction(context: Context) {
        MobileAds.setRequestConfiguration(
            MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
            ).build()
        )
    }

    override fun grantCcpaConsent(context: Context, consentString: String) {
        MobileAds.setRequestConfiguration(
            MobileAds.getRequestConfiguration().toBuilder().setPublisherPrivacyPersonalizationState(
                RequestConfiguration.PublisherPrivacyPersonalizationState.ENABLED
            ).build()
        )
    }

    override fun enableAgeRestriction(context: Context) {
        MobileAds.setRequestConfiguration(
            MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
            ).build()
        )
    }
}
