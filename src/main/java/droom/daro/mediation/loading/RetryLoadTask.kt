/*
 * Calls InitManager.initialize before each lookup. It loads through the loader once the default ad
 * unit key resolves. If the key is still unknown after the third attempt, it reports the ad unit
 * as invalid.
 */
package droom.daro.mediation.loading

import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.adunit.FailedAdLoadError
import droom.daro.mediation.init2.InitManager
import kotlinx.coroutines.delay

// Re-initializes up to three times, waiting longer each time, until the ad unit is known.
internal class RetryLoadTask (private val loader: DaroDefaultAdLoader<*, *, *>) {
    suspend fun run() {
        var retry = 0
        // The first wait is 0 ms, and retry becomes 1.
        delay((retry++) * 500L)
        while (true) {
            InitManager.initialize(loader.context)
            if (
                InitManager.getAdUnit(loader.defaultAdUnit.key) != null
            ) {
                loader.tryLoad()
                return
            }
            if (retry >= 3) {
                loader.onAdLoadFail(FailedAdLoadError("AdUnit is not valid"))
                return
            } else {
                // Waits 500 ms after the first attempt and 1000 ms after the second.
                delay((retry++) * 500L)
            }
        }


    }
}
