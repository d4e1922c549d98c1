/*
 * Turns client and ad events into AdEventDto records and hands each to EventSender, and keeps a
 * local event-log table bounded in size. init must run first: it sets the platform name,
 * application and DAO, sets enabled, and launches FlushWorker. Until then both logging methods
 * return at once. sendEventBatch wraps a list of events with device, country, platform and SDK
 * data and passes it to BatchSender on the IO dispatcher. parseEntries splits stored rows into
 * decoded events and the ids of rows that fail to decode. The cleanup methods trim the table to
 * 800 rows, then to 500, and as a last step delete every row.
 */
package droom.daro.mediation.logging

import android.app.Application
import android.os.Build
import android.util.Log

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import droom.daro.core.data.database.AdEventLogDao
import droom.daro.core.data.database.AdEventLogDatabase
import droom.daro.core.data.database.AdEventLogEntity
import droom.daro.core.data.network.model.AdEventDto
import droom.daro.core.data.network.model.AdEventsDto
import droom.daro.core.data.network.model.DeviceDto
import droom.daro.core.data.network.model.EventPayloadDto

import droom.daro.mediation.init.DaroInitializer
import droom.daro.mediation.internal.util.AdIdHolder
import droom.daro.mediation.internal.util.DeviceUtils
import droom.daro.mediation.internal.serialization.JsonFormat
import droom.daro.mediation.events2.AdRequestLog
import droom.daro.mediation.events2.AdResponseEvent
import droom.daro.mediation.events2.ClickEvent
import droom.daro.mediation.events2.ImpressionEvent
import droom.daro.mediation.events2.ResponseErrorEvent
import droom.daro.mediation.events2.AdEvent

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString

object RemoteAdEventLogger {
    /**
     * proactiveCleanup trims only when the count is strictly above this value, so 801 rows trigger
     * deleteOldestKeeping(800) and 800 rows trigger nothing.
     */
    private const val MAX_LOCAL_DB_RECORDS = 800
    /**
     * The lower target that only emergencyCleanup uses, after the normal pass or its caller has
     * thrown.
     */
    private const val AGGRESSIVE_CLEANUP_LIMIT = 500

    /**
     * Reading this before init throws, and sendEventBatch reads it for the advertising id, device
     * id and country.
     */
    internal lateinit var application: Application
    private lateinit var mediationPlatformName: String

    /**
     * Only init sets this, and nothing here clears it, so once init has run, logging stays on.
     */
    private var enabled = false

    internal lateinit var adEventLogDao: AdEventLogDao
    internal val mutex = Mutex()
    internal val json = JsonFormat.json
    internal val retryPolicy = LimitedRetryPolicy()

    /**
     * Runs the count-and-trim pass on the IO dispatcher. If that throws, this catch calls
     * emergencyCleanup on the caller's dispatcher, not on IO.
     */
    suspend fun initialCleanup() {
        try {
            withContext(Dispatchers.IO) {
                proactiveCleanup()
            }
        } catch (e: Exception) {
            Log.e("RemoteAdEventLogger", "Error during initial database cleanup", e)

            // Fall back to emergency cleanup
            emergencyCleanup()
        }
    }

    private suspend fun proactiveCleanup() {
        try {
            val currentCount = adEventLogDao.getCount()
            // The count and the trim are two separate DAO calls, so rows added between them are
            // not counted.
            if (currentCount > MAX_LOCAL_DB_RECORDS) {
                val deletedCount = adEventLogDao.deleteOldestKeeping(MAX_LOCAL_DB_RECORDS)

                Log.i("RemoteAdEventLogger", "Proactive cleanup: deleted $deletedCount old records")
            }
        } catch (e: Exception) {
            Log.w("RemoteAdEventLogger", "Error during proactive cleanup, falling back to emergency cleanup", e)
            emergencyCleanup()
        }
    }

    /**
     * Emergency cleanup when normal cleanup fails
     */
    private suspend fun emergencyCleanup() {
        try {
            Log.w("RemoteAdEventLogger", "Performing emergency database cleanup")

            // More aggressive cleanup - keep fewer records
            val deletedCount = adEventLogDao.deleteOldestKeeping(AGGRESSIVE_CLEANUP_LIMIT)

            Log.w("RemoteAdEventLogger", "Emergency cleanup completed: deleted $deletedCount records")

            // If still no records deleted, clear all (last resort)
            if (deletedCount == 0) {
                // Any zero return from the trim, whatever caused it, leads to deleting every
                // remaining row.
                val allDeleted = adEventLogDao.deleteAll()
                Log.e("RemoteAdEventLogger", "Complete database reset: deleted $allDeleted records")
            }
        } catch (e: Exception) {
            Log.e("RemoteAdEventLogger", "Critical error during emergency cleanup", e)

            // If even emergency cleanup fails, try to clear the database completely
            try {
                // A failed deleteAll is only logged, so this method logs every exception it
                // catches and never rethrows it.
                val allDeleted = adEventLogDao.deleteAll()
                Log.e("RemoteAdEventLogger", "Emergency database clear: deleted $allDeleted records")
            } catch (clearError: Exception) {
                Log.e("RemoteAdEventLogger", "Failed to clear database", clearError)
            }
        }
    }

    /**
     * Fields are assigned before enabled is set, so a logging call that sees enabled also sees the
     * platform name and DAO. Each call launches another FlushWorker coroutine in a new MainScope.
     */
    fun init(application: Application, mediationPlatformName: String) {
        this.mediationPlatformName = mediationPlatformName
        this.application = application
        adEventLogDao = AdEventLogDatabase.getInstance(application).adEventLogDao()
        enabled = true

        // Start flush worker
        MainScope().launch { FlushWorker() }
    }

    /**
     * For client events the timestamp comes from the clock at the time of the call, the id is a
     * fresh random UUID, and eventType is taken from the payload's eventName.
     */
    fun logClientEvent(eventName: String, tag: String?, msg: String?) {
        if (!enabled) return

        val payload = EventPayloadDto.ClientLogEvent(
            clientEventName = eventName,
            type = tag,
            message = msg
        )

        val eventDto = AdEventDto(
            createdAt = System.currentTimeMillis(),
            eventId = UUID.randomUUID().toString(),
            eventType = payload.eventName,
            payload = payload,
            sessionId = AdIdHolder.currentSessionId
        )

        // Each event gets its own new MainScope that nothing here keeps or cancels. The method
        // returns before EventSender runs.
        MainScope().launch { EventSender(eventDto) }
    }

    fun logAdEvent(adEventLog: AdEvent) {
        if (!enabled) return

        // This when has no else branch, so it compiles only while these cases cover every
        // AdEvent subtype. Adding a subtype needs a matching branch here.
        val adEvent: EventPayloadDto = when (adEventLog) {
            is AdRequestLog -> EventPayloadDto.AdRequestEvent(
                adUnitId = adEventLog.adUnit.key,
                adFormat = adEventLog.adUnit.format.logName
            )

            is AdResponseEvent -> EventPayloadDto.AdResponse(
                adUnitId = adEventLog.adUnit.key,
                adFormat = adEventLog.adUnit.format.logName,
                adNetwork = adEventLog.adResponseInfo.adNetworkName,
                latency = adEventLog.adResponseInfo.latency
            )

            is ClickEvent -> EventPayloadDto.ClickEvent(
                adUnitId = adEventLog.adUnit.key,
                adFormat = adEventLog.adUnit.format.logName,
                adNetwork = adEventLog.adResponseInfo.adNetworkName
            )

            is ImpressionEvent -> EventPayloadDto.ImpressionEvent(
                adUnitId = adEventLog.adUnit.key,
                adFormat = adEventLog.adUnit.format.logName,
                adNetwork = adEventLog.adResponseInfo.adNetworkName
            )

            is ResponseErrorEvent -> EventPayloadDto.AdResponseError(
                adUnitId = adEventLog.adUnit.key,
                adFormat = adEventLog.adUnit.format.logName,
                adNetwork = adEventLog.adError.adNetworkName ?: "",
                latency = adEventLog.adError.latency,
                code = adEventLog.adError.code,
                message = adEventLog.adError.message
            )
        }

        // Unlike client events, the timestamp and eventId come from the event's
        // createdAtMillis() and eventId(), not from the clock or a fresh UUID.
        val eventDto = AdEventDto(
            createdAt = adEventLog.createdAtMillis(),
            eventId = adEventLog.eventId(),
            eventType = adEvent.eventName,
            payload = adEvent,
            sessionId = AdIdHolder.currentSessionId
        )

        // Sending goes through the same per-event main-scope launch as client events.
        MainScope().launch { EventSender(eventDto) }
    }

    /**
     * Sends a batch of events together with device and app information
     */
    suspend fun sendEventBatch(events: List<AdEventDto>): Boolean {
        // An empty batch counts as a success without reading device data or calling BatchSender.
        if (events.isEmpty()) return true

        // Both a thrown exception and a null id become an empty string, so a missing advertising
        // id never stops the batch. This lookup runs on the caller's dispatcher, before the switch
        // to IO below.
        val advertisingId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(application).id ?: ""
        } catch (e: Exception) {
            ""
        }

        // The batch sends device, country, platform and SDK version once, next to all its events,
        // instead of once per event.
        val adEventsDto = AdEventsDto(
            events = events,
            device = DeviceDto(
                adId = advertisingId,
                deviceId = DeviceUtils.getDeviceId(application),
                osVersion = Build.VERSION.RELEASE ?: ""
            ),
            country = DeviceUtils.getCountry(application),
            mediationPlatform = mediationPlatformName,
            sdkVersion = DaroInitializer.sdkVersion
        )

        // The Boolean result is whatever BatchSender returns.
        return withContext(Dispatchers.IO) {
            BatchSender(adEventsDto)
        }
    }

    /**
     * Rows are decoded one at a time and keep their order. For example, three rows where only the
     * second fails to decode give the first and third events plus a list holding the second row's
     * id. Nothing is written to the database here.
     */
    fun parseEntries(entries: List<AdEventLogEntity>): Pair<List<AdEventDto>, List<Long>> {
        val eventDtos = mutableListOf<AdEventDto>()
        val invalidRecordsIds = mutableListOf<Long>()

        entries.forEach { entity ->
            try {
                val eventDto = json.decodeFromString<AdEventDto>(entity.eventJson)
                eventDtos.add(eventDto)
            } catch (ex: Exception) {
                // Any exception, not only a serialization error, marks the row as invalid. Only
                // its id is kept, and its JSON is dropped.
                invalidRecordsIds.add(entity.id)
            }
        }

        return eventDtos to invalidRecordsIds
    }
}
