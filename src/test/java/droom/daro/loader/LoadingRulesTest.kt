/*
 * Checks the loaders' shared rules on real loader classes under Robolectric, with the ad requests
 * and the init API scripted. Each test takes an activity and a BackendServer from
 * FormatsTestHost.start and closes the server afterwards. Failures are scripted per mediation unit
 * id through AdLoads, and AdLoads also counts the requests made. A Loaded instance collects the
 * ads and errors. For most formats it is passed by delegation inside an object expression, so one
 * object implements both the format's own listener interface and DaroAdLoadListener.
 */
package droom.daro.loader

import android.app.Activity
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroLightPopupAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.listener.DaroInterstitialAdLoaderListener
import droom.daro.core.listener.DaroLightPopupAdLoaderListener
import droom.daro.core.listener.DaroRewardedAdLoaderListener
import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.core.model.DaroLightPopupAd
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroRewardedAd
import droom.daro.loader.FormatsTestHost.gmaId
import droom.daro.loader.FormatsTestHost.runFor
import droom.daro.loader.FormatsTestHost.waitUntil
import droom.daro.mediation.InitTestHost
import droom.daro.mediation.init.DaroInitializer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer
import standin.backend.InitApi
import standin.gma.AdLoads

/** The loaders' common rules: retries per format, one final callback per load, and the failures with no ad request. */
@RunWith(RobolectricTestRunner::class)
class LoadingRulesTest {
    private lateinit var activity: Activity
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // The pair from start holds the started activity first and the backend server second.
        FormatsTestHost.start().let { (a, s) -> activity = a; server = s }
    }

    @After
    fun tearDown() = server.close()

    /** Loads once with the unit's ads always failing; gives the GMA requests made and the callbacks got. */
    private fun <A : DaroAd<*>> failingLoad(key: String, start: (Loaded<A>) -> Unit): Pair<Int, Loaded<A>> {
        // A hundred scripted failures with code 3 outnumber any format's retries, so every request
        // fails and the counts below come from the loaders' own limits.
        AdLoads.failNext(gmaId(key), 100, 3, "No fill.")
        val loaded = Loaded<A>()
        start(loaded)
        // Waits at most a second for the first callback, then runs on so that any late second
        // callback or extra request would still be counted.
        waitUntil("$key failure", Duration.ofSeconds(1)) { loaded.count > 0 }
        runFor(60)
        // Pairs the number of requests made for the unit's mediation id with the listener that
        // recorded the callbacks.
        return AdLoads.requestCount(gmaId(key)) to loaded
    }

    @Test
    fun eachFormatRetriesItsOwnNumberOfTimesThenReportsOnce() {
        // The object expression implements the rewarded listener interface and forwards every
        // DaroAdLoadListener call to l by delegation.
        val rewarded = failingLoad<DaroRewardedAd>("rewarded-1") { l ->
            DaroRewardedAdLoader(activity, DaroRewardedAdUnit("rewarded-1", "t"))
                .apply { setListener(object : DaroRewardedAdLoaderListener, DaroAdLoadListener<DaroRewardedAd> by l {}); load() }
        }
        val native = failingLoad<DaroNativeAd>("native-1") { l ->
            DaroNativeAdLoader(activity, DaroNativeAdUnit("native-1", "t"), sendEventLog = true).apply { setListener(l); load() }
        }
        val appOpen = failingLoad<DaroAppOpenAd>("app-open-1") { l ->
            DaroAppOpenAdLoader(activity, DaroAppOpenAdUnit("app-open-1", "t"))
                .apply { setListener(object : DaroAppOpenAdLoaderListener, DaroAdLoadListener<DaroAppOpenAd> by l {}); load() }
        }
        // The popup does not retry itself; its inner native loader retries 10 times.
        val popup = failingLoad<DaroLightPopupAd>("light-popup-1") { l ->
            DaroLightPopupAdLoader(activity, DaroLightPopupAdUnit("light-popup-1", "t"))
                .apply { setListener(object : DaroLightPopupAdLoaderListener, DaroAdLoadListener<DaroLightPopupAd> by l {}); load() }
        }

        // The expected counts are one request plus each format's retries: rewarded 6 (1 + 5),
        // native 11 (1 + 10), app open 1 (no retry), and popup 11, the count of its inner native
        // loader.
        assertEquals(listOf(6, 11, 1, 11), listOf(rewarded, native, appOpen, popup).map { it.first })
        for ((_, loaded) in listOf(rewarded, native, appOpen, popup)) {
            assertEquals(0, loaded.ads.size)
            // However many requests failed, each load ends in exactly one error and no ad.
            assertEquals(1, loaded.errors.size)
            assertEquals(3, loaded.errors.single().code)
            // The code and message of the scripted failure reach the listener. The message is
            // matched by prefix, so text appended after it is allowed.
            assertTrue(loaded.errors.single().message, loaded.errors.single().message.startsWith("No fill."))
        }
    }

    @Test
    fun aRetryThatSucceedsEndsTheLoadWithOneSuccess() {
        // Two failures with code 0 come first, so the third request is the first that can succeed.
        AdLoads.failNext(gmaId("rewarded-1"), 2, 0, "Internal error.")
        val loaded = Loaded<DaroRewardedAd>()
        val loader = DaroRewardedAdLoader(activity, DaroRewardedAdUnit("rewarded-1", "t"))
        loader.setListener(object : DaroRewardedAdLoaderListener, DaroAdLoadListener<DaroRewardedAd> by loaded {})
        loader.load()
        // The second call comes while the first load is still running. The counts below show that
        // it starts no requests of its own and gives no second callback.
        loader.load() // ignored while the first load runs
        waitUntil("success") { loaded.count > 0 }
        runFor(10)

        // Three requests: the two scripted failures, then the success.
        assertEquals(3, AdLoads.requestCount(gmaId("rewarded-1")))
        assertEquals(1, loaded.ads.size)
        assertEquals(0, loaded.errors.size)
    }

    @Test
    fun anUnknownKeyAsksTheInitApiThreeTimesThenFailsAndLaterLoadsStillAnswer() {
        // This is a baseline, because setUp's start has already called the init endpoint.
        val initCalls = server.requests(InitApi.INIT_PATH).size
        val loaded = Loaded<DaroInterstitialAd>()
        // "missing-key" is not in the ad-unit table the server returns, so the loader cannot
        // resolve it.
        val loader = DaroInterstitialAdLoader(activity, DaroInterstitialAdUnit("missing-key", "t"))
        loader.setListener(object : DaroInterstitialAdLoaderListener, DaroAdLoadListener<DaroInterstitialAd> by loaded {})
        loader.load()
        waitUntil("failure") { loaded.count > 0 }

        assertEquals("AdUnit is not valid", loaded.errors.single().message)
        // Resolving the unknown key asks the init API three more times before the load fails.
        assertEquals(initCalls + 3, server.requests(InitApi.INIT_PATH).size)
        loader.load()
        // A second load on the same loader still answers, with a second error rather than silence.
        waitUntil("second failure") { loaded.count > 1 }
        assertEquals(2, loaded.errors.size)
        // Neither load reached the ad network: AdLoads recorded no request at all.
        assertEquals(emptyList<String>(), AdLoads.requests())
    }

    @Test
    fun withNoAdUnitTableTheLoadFailsAtOnce() {
        // With the default database = true, both the in-memory units and the database rows are
        // removed, so no table can be found anywhere.
        InitTestHost.clearAdUnitCache(activity)
        val loaded = Loaded<DaroRewardedAd>()
        DaroRewardedAdLoader(activity, DaroRewardedAdUnit("rewarded-1", "t")).apply {
            setListener(object : DaroRewardedAdLoaderListener, DaroAdLoadListener<DaroRewardedAd> by loaded {})
            load()
        }
        waitUntil("failure") { loaded.count > 0 }
        runFor(10)

        assertTrue(loaded.errors.single().message.startsWith("Initialization failed."))
        assertEquals(0, loaded.ads.size)
        // The failure comes before any ad request is made.
        assertEquals(emptyList<String>(), AdLoads.requests())
    }

    @Test
    fun aLoadBeforeInitIsRefusedOnceAndNotLoadedLater() {
        DaroInitializer.initAllowed = true // Daro.init not called yet in this process
        try {
            val loaded = Loaded<DaroRewardedAd>()
            DaroRewardedAdLoader(activity, DaroRewardedAdUnit("rewarded-1", "t")).apply {
                setListener(object : DaroRewardedAdLoaderListener, DaroAdLoadListener<DaroRewardedAd> by loaded {})
                load()
            }
            // A fixed run is used instead of waitUntil, so any later load would have time to show
            // up as a request or a second callback.
            runFor(10)

            assertEquals(listOf("Ad load is not available in the current SDK state"), loaded.errors.map { it.message })
            assertEquals(0, loaded.ads.size)
            assertEquals(emptyList<String>(), AdLoads.requests())
        } finally {
            // This is reset in finally, so later tests in the same JVM do not inherit the pre-init
            // state even when an assertion fails.
            DaroInitializer.initAllowed = false
        }
    }
}
