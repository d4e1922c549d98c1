/*
 * Tests InitManager.initialize directly against a BackendServer whose init endpoint fails on cue.
 * setUp has already run one successful initAsync, so the ad-unit database holds a cache and one
 * init request is counted. Each test scripts failures with failNextInits. It then reads the
 * request count, cacheReady, getAdUnit and feeRate to see how many times the API was tried and
 * what the failure left behind.
 */
package droom.daro.mediation.init2

import android.app.Activity
import droom.daro.mediation.InitTestHost
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer
import standin.backend.InitApi

/** InitManager's cache and retry rules; each test starts after one successful init (the cache). */
@RunWith(RobolectricTestRunner::class)
class InitManagerRulesTest {
    private lateinit var activity: Activity
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        activity = InitTestHost.foreground()
        server = InitTestHost.freshStart(activity)
        InitTestHost.initAsync(activity)
    }

    @After
    fun tearDown() = server.close()

    /**
     * The count includes the successful request made in setUp.
     */
    private fun initRequests() = server.requests(InitApi.INIT_PATH).size

    @Test
    fun theCacheIsKeptAndUsedWhenTheApiFails() {
        // Only memory is emptied; the database rows from setUp remain.
        InitTestHost.clearAdUnitCache(activity, database = false) // a new process: the database only
        InitApi.failNextInits(server, 404, 1)

        val result = runBlocking { InitManager.initialize(activity) }

        assertFalse(result.isApiSuccess)
        assertTrue(InitManager.cacheReady)
        // The unit and the 0.1 fee rate both come back from the database, although the API failed.
        assertEquals("ca-app-pub-standin/banner-1", InitManager.getAdUnit("banner-1")?.mediationAdUnitId)
        assertEquals(0.1f, InitManager.feeRate, 1e-6f)
    }

    @Test
    fun withACacheTheFailureReturnsAtOnceAndARetryRunsInTheBackground() {
        InitApi.failNextInits(server, 500, 1)
        val started = System.currentTimeMillis()

        val result = runBlocking { InitManager.initialize(activity) }

        // A cached start does not wait out any backoff before returning.
        assertTrue(System.currentTimeMillis() - started < 1000)
        assertFalse(result.isApiSuccess)
        assertTrue(result.errorMessage!!.contains("500"))
        // Two requests so far: setUp's and this call's failure. The background retry then makes it
        // three.
        assertEquals(2, initRequests())
        InitTestHost.waitUntil("background retry") { initRequests() == 3 }
    }

    @Test
    fun withoutACache5xxBacksOffOneThenTwoSeconds() = runTest {
        InitTestHost.clearAdUnitCache(activity)
        InitApi.failNextInits(server, 503, 2)

        val result = InitManager.initialize(activity)

        assertTrue(result.isApiSuccess)
        // One request from setUp, then two 503 failures and one success.
        assertEquals(1 + 3, initRequests())
        // The waits add up: 1000 ms after the first 503 and 2000 ms after the second.
        assertEquals(1000L + 2000L, testScheduler.currentTime)
        assertEquals("ca-app-pub-standin/native-1", InitManager.getAdUnit("native-1")?.mediationAdUnitId)
    }

    @Test
    fun a4xxIsNotRetriedAndWithoutACacheNoAdUnitIsKnown() {
        InitTestHost.clearAdUnitCache(activity)
        InitApi.failNextInits(server, 400, 1)

        val result = runBlocking { InitManager.initialize(activity) }

        assertFalse(result.isApiSuccess)
        assertTrue(result.errorMessage, result.errorMessage!!.contains("400"))
        // setUp's request plus the single 400, with no retry after it.
        assertEquals(2, initRequests())
        assertFalse(InitManager.cacheReady)
        // With the database cleared as well, nothing is left to fall back on.
        assertNull(InitManager.getAdUnit("rewarded-1"))
    }
}
