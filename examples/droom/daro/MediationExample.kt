package droom.daro

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.startup.InitializationProvider
import com.amazon.device.ads.AdRegistration
import com.applovin.sdk.AppLovinPrivacySettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.MobileAds
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import com.unity3d.mediation.LevelPlay
import com.vungle.ads.VunglePrivacySettings
import droom.daro.a.Daro
import droom.daro.mediation.init2.InitManager
import droom.daro.mediation.logging.FLUSH_INTERVAL_MS
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import standin.backend.InitApi

/** An app's launch activity: it starts the ad SDK with its settings, as an app developer writes it. */
class MediationExampleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Daro.init(
            application,
            SDKConfig(
                userId = "user-42",
                isDebugMode = true,
                testDeviceAdvertisingIds = listOf("TEST-DEVICE-1"),
                setAppMuted = true,
            )
        )
    }
}

/** Runs the mediation library's jobs under Robolectric against the backends' stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class MediationExample {

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun privacyValues(): String = listOf(
        "AdMob consent=${ConsentInformation.getInstance(null).consentStatus}",
        "AdMob personalization=${MobileAds.getRequestConfiguration().publisherPrivacyPersonalizationState}",
        "AdMob childDirected=${MobileAds.getRequestConfiguration().tagForChildDirectedTreatment}",
        "Amazon=${AdRegistration.getConsentStatus()}",
        "AppLovin consent=${AppLovinPrivacySettings.hasUserConsent()} doNotSell=${AppLovinPrivacySettings.isDoNotSell()}",
        "DTExchange gdpr=${InneractiveAdManager.getGdprConsent()}/${InneractiveAdManager.getGdprConsentString()} us=${InneractiveAdManager.getUSPrivacyString()}",
        "InMobi=${InMobiSdk.getGDPRConsent()}",
        "LevelPlay consent=${LevelPlay.getConsent()} do_not_sell=${LevelPlay.getMetaData("do_not_sell")}",
        "Liftoff gdpr=${VunglePrivacySettings.getGDPRStatus()} ccpa=${VunglePrivacySettings.getCCPAStatus()}",
        "Mintegral consent=${MBridgeSDKFactory.getMBridgeSDK().consentStatus} doNotTrack=${MBridgeSDKFactory.getMBridgeSDK().doNotTrackStatus}",
        "Moloco=${MolocoPrivacy.getPrivacy()}",
        "Pangle gdpr=${PangleMediationAdapter.getGDPRConsent()} pa=${PangleMediationAdapter.getPAConsent()}",
    ).joinToString("\n    ", prefix = "    ")

    @Test
    fun run() {
        val server = BackendServer().useForSdks()
        // The host's part: Android starts the manifest's startup provider (process lifecycle, DaroAInitializer).
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val activity = Robolectric.buildActivity(MediationExampleActivity::class.java).setup().get()

        // M1: init runs once the app is in the foreground; the networks initialize after the ad-unit table.
        waitUntil("init") { InitManager.cacheReady && MobileAds.getInitializationStatus() != null }
        println("M1 init request: ${server.requests(InitApi.INIT_PATH).first()}")
        println("M1 ad units from the init API (fee rate ${InitManager.refreshInterval}):")
        InitManager.adUnits.forEach { (key, unit) -> println("    $key -> ${unit.mediationAdUnitId} (refresh ${unit.refreshInterval})") }
        println("M2 from SDKConfig: muted=${MobileAds.isAppMuted()}, test devices=${MobileAds.getRequestConfiguration().testDeviceIds}, " +
            "Amazon test mode (isDebugMode)=${AdRegistration.isTestMode()}, " +
            "stored user id=${activity.getSharedPreferences("DARO_USER_ID", 0).getString("user_id", null)}")

        // M2: consent calls reach every network (AdMob last).
        Daro.grantGdpr(activity, "gdpr-consent-string")
        println("M2 after grantGdpr:\n${privacyValues()}")
        Daro.rejectGdpr(activity, "gdpr-consent-string")
        println("M2 after rejectGdpr:\n${privacyValues()}")
        Daro.grantCCPA(activity, "1YNN")
        println("M2 after grantCCPA:\n${privacyValues()}")
        Daro.rejectCCPA(activity, "1YYN")
        println("M2 after rejectCCPA:\n${privacyValues()}")
        Daro.grantCOPPA(activity)
        println("M2 after grantCOPPA:\n${privacyValues()}")
        Daro.rejectCOPPA(activity)
        println("M2 after rejectCOPPA:\n${privacyValues()}")
        Daro.setUserId(activity, "user-77")
        Daro.setAppMuted(false)
        Daro.openDebugger(activity)
        println("M2 setUserId/setAppMuted/openDebugger: stored user id=" +
            "${activity.getSharedPreferences("DARO_USER_ID", 0).getString("user_id", null)}, muted=${MobileAds.isAppMuted()}, " +
            "ad inspector opened ${MobileAds.getAdInspectorOpenCount()}x")

        // ===== Ad formats (issue 5, M4-M10) go here, after init. =====
        MediationFormats(activity).run()

        // M3: the flush worker sends the queued events every FLUSH_INTERVAL_MS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FLUSH_INTERVAL_MS))
        waitUntil("event batch") { InitApi.eventBatches(server).isNotEmpty() }
        InitApi.eventBatches(server).forEachIndexed { i, batch -> println("M3 event batch ${i + 1} received: $batch") }
        server.close()
    }
}
