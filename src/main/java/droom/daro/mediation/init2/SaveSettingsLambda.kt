package droom.daro.mediation.init2

import kotlinx.coroutines.CoroutineScope

internal class SaveSettingsLambda(
    private val request: FetchParams,
    private val settings: RetryBackoff
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is ignored, and the fetch runs in the caller's coroutine.
        InitManager.fetchInitData(request, settings, 1)
    }
}
