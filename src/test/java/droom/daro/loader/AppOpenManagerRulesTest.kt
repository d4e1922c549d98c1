/*
 * Checks three DaroAppOpenAdManager rules against one manager that setUp builds and preloads. An
 * ad past its expiry is unavailable and its show fails, a second show during a show is refused,
 * and destroying inside onDismiss stops the reload. Results are read from Shows' event list and
 * from AdLoads' request count. tearDown destroys the manager again even in the test that already
 * destroyed it.
 */
package droom.daro.loader

import android.app.Activity
import droom.daro.a.appopen.DaroAppOpenAdManager
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.loader.FormatsTestHost.gmaId
import droom.daro.loader.FormatsTestHost.runFor
import droom.daro.loader.FormatsTestHost.waitUntil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import standin.backend.BackendServer
import standin.gma.AdLoads

/** DaroAppOpenAdManager's rules: expiry, one show at a time, destroy stops the preload. */
@RunWith(RobolectricTestRunner::class)
class AppOpenManagerRulesTest {
    private lateinit var activity: Activity
    private lateinit var server: BackendServer
    private val shows = Shows()
    private lateinit var manager: DaroAppOpenAdManager

    @Before
    fun setUp() {
        FormatsTestHost.start().let { (a, s) -> activity = a; server = s }
        manager = DaroAppOpenAdManager.Builder(activity.application)
            .setAdUnit(DaroAppOpenAdUnit("app-open-1", "t"))
            .setAppOpenAdListener(shows)
            .build()
        waitUntil("preload") { manager.isAdAvailable() }
    }

    @After
    fun tearDown() {
        manager.destroy()
        server.close()
    }

    @Test
    fun anAdOlderThanTheExpiryIsNotShown() {
        // The clock moves to one minute short of DEFAULT_EXPIRATION_HOURS, where the ad is still
        // available. Two more minutes put it one minute past the limit.
        ShadowSystemClock.advanceBy(Duration.ofHours(DaroAppOpenAdManager.DEFAULT_EXPIRATION_HOURS).minusMinutes(1))
        assertTrue(manager.isAdAvailable())
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))

        assertFalse(manager.isAdAvailable())
        assertFalse(manager.showIfAvailable(activity))
        // The refused show only reports a failure with this message, and no "shown" event.
        assertEquals(listOf("failed: Ad is not available"), shows.events)
    }

    @Test
    fun aSecondShowWhileOneShowsIsRefused() {
        assertTrue(manager.showIfAvailable(activity))
        // The refusal comes back as false and as a "failed" event, which falls between the first
        // show's impression and its dismiss.
        assertFalse(manager.showIfAvailable(activity))
        waitUntil("dismissed") { "dismissed" in shows.events }

        assertEquals(listOf("shown", "impression", "failed: Ad is already showing", "dismissed"), shows.events)
    }

    @Test
    fun destroyStopsThePreloadOfTheNextAd() {
        // Delegation keeps every Shows callback, while onDismiss also calls destroy at the point
        // where the manager would start loading the next ad.
        manager.setAppOpenAdListener(object : DaroAppOpenAdListener by shows {
            override fun onDismiss(adInfo: DaroAdInfo) {
                shows.onDismiss(adInfo)
                manager.destroy()
            }
        })
        assertTrue(manager.showIfAvailable(activity))
        waitUntil("dismissed") { "dismissed" in shows.events }
        // Ten seconds of looper time give any reload the chance to start, so its absence is
        // meaningful.
        runFor(10)

        assertFalse(manager.isAdAvailable())
        // One request means only the preload from setUp was ever made.
        assertEquals(1, AdLoads.requestCount(gmaId("app-open-1")))
    }
}
