/*
 * Starts a load for the manager unless a usable ad is cached: it marks the manager as loading and
 * runs LoadAdCoroutine with the shared success and failure callbacks, which clear that mark again.
 */
package droom.daro.mediation.impl.appopen

import droom.daro.a.appopen.DaroAppOpenAdManager
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the next ad unless a fresh one is already cached. The load runs inside this coroutine, so
 * cancelling the manager's preloadJob drops it.
 */
internal class PreloadCoroutine(
    private val manager: DaroAppOpenAdManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (manager.isAdAvailable()) return
        // Set before the load waits on the mutex, so the flag is up even while an earlier load
        // still holds it.
        manager.loadingAd = true
        LoadAdCoroutine(
            appOpenAdManager = manager,
            successCallback = LoadSuccessCallback(manager),
            failureCallback = LoadFailureCallback(manager),
        ).invoke(scope)
    }
}
