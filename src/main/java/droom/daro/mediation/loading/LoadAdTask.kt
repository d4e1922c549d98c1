/*
 * Handles a load request by checking cases in order. If canLoadAd is true, it calls tryLoad. If
 * the init cache is not ready, it fails. If the key is unknown, it hands off to RetryLoadTask.
 * Otherwise it fails with a generic error.
 */
package droom.daro.mediation.loading

import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.adunit.FailedAdLoadError
import droom.daro.mediation.init2.InitManager
import kotlinx.coroutines.launch

internal class LoadAdTask (private val loader: DaroDefaultAdLoader<*, *, *>) {
    suspend fun run() {
        when {
            loader.canLoadAd -> loader.tryLoad()
            // This check comes before the ad unit lookup, so a missing cache fails at once instead
            // of retrying.
            !InitManager.cacheReady  -> {
                loader.onAdLoadFail(FailedAdLoadError("Initialization failed. Please contact support if this issue persists"))
            }
            // Unknown ad unit: retry initialization in the background.
            InitManager.getAdUnit(loader.defaultAdUnit.key) == null -> {
                // Launched in loader.coroutineScope without waiting, so run returns before the
                // retry ends.
                loader.coroutineScope.launch {
                    RetryLoadTask(loader).run()
                }
            }
            else -> {
                loader.onAdLoadFail(FailedAdLoadError("Unknown Error Occur"))
            }
        }
    }
}
