// Stand-in for sandwich's retry API (com.skydoves.sandwich.retry, 1.3.x): a policy and runAndRetry.
package com.skydoves.sandwich.retry

import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.delay

interface RetryPolicy {
    fun shouldRetry(attempt: Int, message: String?): Boolean
    fun retryTimeout(attempt: Int, message: String?): Int
}

/**
 * Runs [task] and runs it again after each failure while [retryPolicy] allows, waiting its timeout
 * between attempts. Attempts count from 1; the last response is returned.
 */
suspend fun <T> runAndRetry(
    retryPolicy: RetryPolicy,
    task: suspend (attempt: Int, reason: String?) -> ApiResponse<T>,
): ApiResponse<T> {
    var attempt = 1
    var reason: String? = null
    while (true) {
        val response = task(attempt, reason)
        if (response !is ApiResponse.Failure<*>) return response
        reason = response.toString()
        if (!retryPolicy.shouldRetry(attempt, reason)) return response
        delay(retryPolicy.retryTimeout(attempt, reason).toLong())
        attempt++
    }
}
