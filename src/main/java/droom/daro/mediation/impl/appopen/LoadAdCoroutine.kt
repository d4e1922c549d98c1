/*
 * Turns one callback-based ad load into a suspending call. The manager's mutex is held from before
 * the loader is built until its listener answers, so a second load waits for the first to finish.
 * The caller's success or failure callback runs inside the lock and before the coroutine resumes,
 * so manager state is updated by the time invoke returns.
 */
package droom.daro.mediation.impl.appopen

import droom.daro.a.appopen.DaroAppOpenAdManager
import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.loader.DaroAppOpenAdLoader
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock

/**
 * One load of the manager's ad unit through a DaroAppOpenAdLoader. Loads of one manager run one
 * after another (the manager's mutex); the coroutine ends when the load has answered, and a
 * cancelled coroutine destroys its loader, so its result is dropped.
 */
internal class LoadAdCoroutine(
    private val appOpenAdManager: DaroAppOpenAdManager,
    private val successCallback: (DaroAppOpenAd, DaroAdInfo) -> Unit,
    private val failureCallback: (DaroAdLoadError) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        appOpenAdManager.mutex.withLock {
            // Suspends until one of the listener methods resumes the continuation or the coroutine
            // is cancelled; withLock releases the mutex in both cases.
            suspendCancellableCoroutine { continuation ->
                val loader = DaroAppOpenAdLoader(appOpenAdManager.application, appOpenAdManager.adUnit)
                loader.setListener(object : DaroAppOpenAdLoaderListener {
                    override fun onAdLoadSuccess(ad: DaroAppOpenAd, adInfo: DaroAdInfo) {
                        // isActive is false once the coroutine was cancelled or already resumed.
                        // The check keeps a late answer from touching the manager, and a second
                        // resume would throw IllegalStateException.
                        if (!continuation.isActive) return
                        successCallback(ad, adInfo)
                        continuation.resume(Unit)
                    }

                    override fun onAdLoadFail(err: DaroAdLoadError) {
                        if (!continuation.isActive) return
                        failureCallback(err)
                        continuation.resume(Unit)
                    }
                })
                // Registered before load() starts, so a cancellation at any point during the load
                // destroys this loader.
                continuation.invokeOnCancellation { loader.destroy() }
                loader.load()
            }
        }
    }
}
