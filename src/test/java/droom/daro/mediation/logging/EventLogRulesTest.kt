/*
 * Checks the event queue kept in AdEventLogDatabase. Storing an event when the table holds more
 * than its limit trims the oldest rows down to 800. Events logged before init are neither queued
 * nor sent later. freshStart empties the queue first, so the row counts here are exact. queued
 * counts rows on the IO dispatcher.
 */
package droom.daro.mediation.logging

import android.app.Activity
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.data.database.AdEventLogDatabase
import droom.daro.core.data.network.model.AdEventDto
import droom.daro.core.data.network.model.EventPayloadDto
import droom.daro.mediation.InitTestHost
import droom.daro.mediation.events2.AdSessionEventFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer
import standin.backend.InitApi

@RunWith(RobolectricTestRunner::class)
class EventLogRulesTest {
    private lateinit var activity: Activity
    private lateinit var server: BackendServer
    /**
     * A getter, so each use resolves the database from the activity that setUp assigned.
     */
    private val dao get() = AdEventLogDatabase.getInstance(activity).adEventLogDao()

    @Before
    fun setUp() {
        activity = InitTestHost.foreground()
        server = InitTestHost.freshStart(activity)
    }

    @After
    fun tearDown() = server.close()

    private fun queued() = runBlocking(Dispatchers.IO) { dao.getCount() }

    @Test
    fun storingOverTheRowLimitTrimsTheOldestTo800() {
        InitTestHost.initAsync(activity)
        // Init queues two events; waiting for both makes them the oldest rows.
        InitTestHost.waitUntil("init events queued") { queued() == 2 }
        AdEventLogDatabase.getInstance(activity).openHelper.writableDatabase.run {
            beginTransaction()
            // Inserting 805 rows in one transaction brings the table to 807 rows.
            repeat(805) { execSQL("INSERT INTO ad_event_log (eventJson) VALUES ('{}')") }
            setTransactionSuccessful()
            endTransaction()
        }
        val newest = AdEventDto(1L, "newest", "client_log", EventPayloadDto.ClientLogEvent("newest"))

        // Storing one more event makes 808 rows. Trimming to 800 drops the eight oldest, which
        // include both init events.
        runBlocking { EventSender(newest) }

        assertEquals(800, queued())
        val kept = runBlocking(Dispatchers.IO) { dao.getAll() }
        // The newest event is the last row getAll returns.
        assertTrue(kept.last().eventJson.contains("\"newest\""))
        assertFalse(kept.any { it.eventJson.contains("client_sdk_init_start") })
    }

    @Test
    fun nothingIsQueuedOrSentBeforeInit() {
        // The private static flag is turned off by reflection, putting the logger in its pre-init
        // state whatever earlier tests in this JVM left.
        RemoteAdEventLogger::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, false)
        RemoteAdEventLogger.logClientEvent("client_before_init", null, null)
        RemoteAdEventLogger.logAdEvent(AdSessionEventFactory.create(DaroRewardedAdUnit("rewarded-1", "main")))
        InitTestHost.waitUntil("main looper idle") { true }
        assertEquals(0, queued())

        InitTestHost.initAsync(activity)
        InitTestHost.waitUntil("init events queued") { queued() == 2 }
        // The flush sends the queue, and exactly one batch is expected to reach the server.
        runBlocking { flushQueuedEvents() }

        val sent = InitApi.eventBatches(server).single()
        assertTrue(sent.contains("client_sdk_init_start"))
        // Neither the client event nor the ad_request from logAdEvent made it into the sent batch.
        assertFalse(sent.contains("client_before_init") || sent.contains("ad_request"))
    }
}
