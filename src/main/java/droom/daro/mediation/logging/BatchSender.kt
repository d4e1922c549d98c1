/*
 * Sends one event batch through sandwich's runAndRetry. Any thrown exception other than
 * cancellation becomes ApiResponse.error, so a network exception counts as a failed attempt rather
 * than escaping to the flush loop.
 */
package droom.daro.mediation.logging

import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.retry.runAndRetry
import droom.daro.core.data.network.model.AdEventsDto
import droom.daro.mediation.internal.network.ApiHolder
import java.util.concurrent.CancellationException

/**
 * Posts one batch to the events API, retried as LimitedRetryPolicy allows. True when the server
 * accepted it.
 */
internal suspend fun BatchSender(adEventsDto: AdEventsDto): Boolean {
    val response = runAndRetry(RemoteAdEventLogger.retryPolicy) { _, _ ->
        try {
            ApiHolder.service.sendLogEvents(adEventsDto)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResponse.error(e)
        }
    }
    // Only a Success response counts as sent; an error or exception after the last retry returns
    // false.
    return response is ApiResponse.Success
}
