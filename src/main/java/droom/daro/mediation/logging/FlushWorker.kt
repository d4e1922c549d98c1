/*
 * Drains the local event queue to the server. FlushWorker loops with a ten-second wait between
 * passes. Each pass reads the oldest rows under the shared mutex, deletes rows that fail to parse,
 * sends the rest, and deletes them only after the send succeeds. The mutex is held only around
 * database calls, so EventSender can queue new events while a batch is on the network.
 */
package droom.daro.mediation.logging

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal const val FLUSH_INTERVAL_MS = 10_000L
internal const val FLUSH_BATCH_SIZE = 100

/**
 * Started by RemoteAdEventLogger.init: cleans the event database once, then every
 * FLUSH_INTERVAL_MS sends what is queued.
 */
internal suspend fun FlushWorker() {
    // One cleanup before the first pass trims a database left over limit by earlier runs.
    RemoteAdEventLogger.initialCleanup()
    while (true) {
        delay(FLUSH_INTERVAL_MS)
        try {
            flushQueuedEvents()
        } catch (e: Exception) {
            Log.w("RemoteAdEventLogger", "Flush failed; events stay queued", e)
        }
    }
}

/**
 * Sends the queued events oldest first in batches of FLUSH_BATCH_SIZE and deletes each batch once
 * the server took it; rows that no longer decode are dropped. Stops at the first batch that could
 * not be sent, which stays queued.
 */
internal suspend fun flushQueuedEvents() = withContext(Dispatchers.IO) {
    val dao = RemoteAdEventLogger.adEventLogDao
    while (true) {
        val entries = RemoteAdEventLogger.mutex.withLock { dao.getOldest(FLUSH_BATCH_SIZE) }
        if (entries.isEmpty()) return@withContext
        val (events, invalidIds) = RemoteAdEventLogger.parseEntries(entries)
        if (invalidIds.isNotEmpty()) {
            RemoteAdEventLogger.mutex.withLock { dao.deleteByIds(invalidIds) }
        }
        // A failed send leaves this batch in the database, so the next pass starts again from the
        // same oldest rows.
        if (!RemoteAdEventLogger.sendEventBatch(events)) return@withContext
        // Rows 1 to 5 read with row 3 undecodable give sentIds 1, 2, 4, 5; row 3 was already
        // deleted above.
        val sentIds = entries.map { it.id } - invalidIds.toSet()
        RemoteAdEventLogger.mutex.withLock { dao.deleteByIds(sentIds) }
    }
}
