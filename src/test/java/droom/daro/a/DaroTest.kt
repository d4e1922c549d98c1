/*
 * Drives the Daro facade under Robolectric the way an app would: init with an SDKConfig, the
 * consent and settings calls, and ad events flowing into the remote event log. Each test gets a
 * foreground activity and a freshly started BackendServer from InitTestHost, and closes the server
 * afterwards. Assertions read the server's recorded requests, the ad unit and event log databases,
 * and the state of MobileAds, LevelPlay and the consent library. Init and the event flush run
 * asynchronously, so the tests poll with InitTestHost.waitUntil instead of asserting right after a
 * call.
 */
package droom.daro.a

import android.app.Activity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.unity3d.mediation.LevelPlay
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.data.database.AdEventLogDatabase
import droom.daro.core.data.database.AdUnitInfoDatabase
import droom.daro.mediation.InitTestHost
import droom.daro.mediation.events2.AdSessionEventFactory
import droom.daro.mediation.init.DaroInitializer
import droom.daro.mediation.init2.InitManager
import droom.daro.mediation.logging.FLUSH_INTERVAL_MS
import droom.daro.mediation.logging.RemoteAdEventLogger
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer
import standin.backend.InitApi

/** Init, consent and settings, and the event log through Daro, as an app calls it. */
@RunWith(RobolectricTestRunner::class)
class DaroTest {
    private lateinit var activity: Activity
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        activity = InitTestHost.foreground()
        server = InitTestHost.freshStart(activity)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun initFetchesStoresAndKeepsTheAdUnitTableThenStartsTheNetworks() {
        // Starts unmuted, so the isAppMuted() check below passes only if setAppMuted = true in
        // SDKConfig reached MobileAds.
        MobileAds.setAppMuted(false)
        // Setting initAllowed before Daro.init lets this call run a full init in a JVM where
        // earlier tests already ran one.
        DaroInitializer.initAllowed = true // as in a new process
        Daro.init(activity.application, SDKConfig(userId = "user-1", testDeviceAdvertisingIds = listOf("T-1"), setAppMuted = true))

        // Waits for both the cached ad unit table and the mute, so the asserts below run after
        // init and the AdMob start have both finished.
        InitTestHost.waitUntil("init and AdMob start") { InitManager.cacheReady && MobileAds.isAppMuted() }
        // single() also checks that init hit the init path exactly once.
        val query = server.requests(InitApi.INIT_PATH).single().query
        // The query is the failure message, so a mismatch shows what was sent. sessionId is only
        // checked for presence because its value is not fixed here.
        assertTrue(query, query.contains("sdkVersion=1.5.5") && query.contains("os=android") && query.contains("sessionId="))
        assertEquals("ca-app-pub-standin/rewarded-1", InitManager.getAdUnit("rewarded-1")?.mediationAdUnitId)
        assertEquals(30, InitManager.getAdUnit("banner-1")?.refreshInterval)
        assertEquals(0.1f, InitManager.feeRate, 1e-6f)
        // The stored rows are read on Dispatchers.IO. This checks that the fetched table was also
        // persisted, not only held in InitManager.
        val stored = runBlocking(Dispatchers.IO) { AdUnitInfoDatabase.getInstance(activity).adUnitInfoEntityDao().getAll() }
        assertEquals(7, stored.size)
        assertEquals(listOf("T-1"), MobileAds.getRequestConfiguration().testDeviceIds)
        // The user id from SDKConfig must reach the adapter, read back through DaroAdapterImpl.
        assertEquals("user-1", (DaroInitializer.adapter as DaroAdapterImpl).getUserId(activity))
    }

    @Test
    fun consentUserIdMuteAndDebuggerReachTheNetworksAndGma() {
        // Brings Daro up first. Each consent call below is then asserted right after it returns,
        // with no waiting.
        InitTestHost.initAsync(activity)

        // grantGdpr must set personalized consent both in the consent library and in LevelPlay.
        Daro.grantGdpr(activity, "gdpr-string")
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(activity).consentStatus)
        assertEquals(true, LevelPlay.getConsent())
        // rejectCCPA turns off publisher privacy personalization in the GMA request configuration.
        Daro.rejectCCPA(activity, "1YYN")
        assertEquals(RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED,
            MobileAds.getRequestConfiguration().publisherPrivacyPersonalizationState)
        // grantCOPPA tags GMA requests for child-directed treatment.
        Daro.grantCOPPA(activity)
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().tagForChildDirectedTreatment)

        Daro.setUserId(activity, "user-9")
        assertEquals("user-9", (DaroInitializer.adapter as DaroAdapterImpl).getUserId(activity))
        Daro.setAppMuted(true)
        assertTrue(MobileAds.isAppMuted())
        // Counted relative to the current value, so ad inspector opens from earlier tests do not
        // matter.
        val opened = MobileAds.getAdInspectorOpenCount()
        Daro.openDebugger(activity)
        assertEquals(opened + 1, MobileAds.getAdInspectorOpenCount())
    }

    @Test
    fun eventsAreQueuedThenSentInABatchAndDeleted() {
        InitTestHost.initAsync(activity)
        // Logs one ad_request event. The 3 queued rows awaited below are this event plus the
        // client_sdk_init_start and client_sdk_init_success logs from init, all found in the batch
        // later.
        RemoteAdEventLogger.logAdEvent(AdSessionEventFactory.create(DaroRewardedAdUnit("rewarded-1", "main")))
        val dao = AdEventLogDatabase.getInstance(activity).adEventLogDao()
        InitTestHost.waitUntil("3 events queued") { runBlocking(Dispatchers.IO) { dao.getCount() } == 3 }

        // The flush worker wakes every FLUSH_INTERVAL_MS on the main looper's clock.
        InitTestHost.waitUntil("batch sent and deleted", Duration.ofMillis(FLUSH_INTERVAL_MS)) {
            // Both halves must hold: the server received the batch and the local rows were
            // deleted. Sending without deleting, or deleting without sending, fails the wait.
            InitApi.eventBatches(server).isNotEmpty() && runBlocking(Dispatchers.IO) { dao.getCount() } == 0
        }
        // single() requires all queued events to go out in one batch.
        val batch = Json.parseToJsonElement(InitApi.eventBatches(server).single()).jsonObject
        // Exact key set, so any added or dropped top-level field fails the test.
        assertEquals(setOf("events", "device", "country", "mediationPlatform", "sdkVersion"), batch.keys)
        assertEquals("admob", batch["mediationPlatform"]!!.jsonPrimitive.content)
        assertEquals("1.5.5", batch["sdkVersion"]!!.jsonPrimitive.content)
        val device = batch["device"]!!.jsonObject
        assertEquals(setOf("adId", "deviceId", "os", "osVersion"), device.keys)
        assertEquals("android", device["os"]!!.jsonPrimitive.content)
        assertEquals("00000000-0000-0000-0000-000000000000", device["adId"]!!.jsonPrimitive.content)

        val events = batch["events"]!!.jsonArray.map { it as JsonObject }
        // single() pins ad_request to exactly one event in the batch.
        val request = events.single { it["eventType"]!!.jsonPrimitive.content == "ad_request" }
        assertEquals(setOf("createdAt", "eventId", "eventType", "payload", "sessionId"), request.keys)
        assertTrue(request["sessionId"]!!.jsonPrimitive.content.isNotEmpty())
        // payload is compared as JSON text, so the key order and the rewarded_video format name
        // are both fixed.
        assertEquals("""{"kind":"ad_request","adUnitId":"rewarded-1","adFormat":"rewarded_video"}""", request["payload"].toString())
        val start = events.first { it["payload"].toString().contains("client_sdk_init_start") }
        assertEquals("client_log", start["eventType"]!!.jsonPrimitive.content)
        // An absent type and message are sent as explicit nulls rather than left out.
        assertEquals("""{"kind":"client_log","eventName":"client_sdk_init_start","type":null,"message":null}""", start["payload"].toString())
        assertTrue(events.any { "client_sdk_init_success" in it["payload"].toString() })
    }
}
