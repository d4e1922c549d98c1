/*
 * Carries a fetch request and its retry backoff so InitManager.fetchInitData can be launched later
 * as a coroutine; the last argument is always passed as 1.
 */
package droom.daro.mediation.init2

import kotlinx.coroutines.CoroutineScope

internal class RetryInBackgroundLambda(
    private val request: FetchParams,
    private val retryStrategy: RetryBackoff
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is ignored, and the fetch runs in the caller's coroutine.
        InitManager.fetchInitData(request, retryStrategy, 1)
    }
}
