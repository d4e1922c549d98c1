/*
 * Writes one event to the local queue on the IO dispatcher. It serializes the event to JSON,
 * inserts a row and runs the size cleanup, all under RemoteAdEventLogger's mutex, so these steps
 * do not interleave with the flush worker's reads and deletes.
 */
package droom.daro.mediation.logging

import android.util.Log
import droom.daro.core.data.database.AdEventLogEntity
import droom.daro.core.data.network.model.AdEventDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Queues one event in the event database, then trims the database when it is over its limit.
 * The flush worker sends what is queued.
 */
internal suspend fun EventSender(event: AdEventDto) = withContext(Dispatchers.IO) {
    try {
        RemoteAdEventLogger.mutex.withLock {
            val eventJson = RemoteAdEventLogger.json.encodeToString(AdEventDto.serializer(), event)
            RemoteAdEventLogger.adEventLogDao.insert(AdEventLogEntity(eventJson = eventJson))
            RemoteAdEventLogger.initialCleanup()
        }
    } catch (e: Exception) {
        Log.e("RemoteAdEventLogger", "Failed to store event ${event.eventType}", e)
    }
}
