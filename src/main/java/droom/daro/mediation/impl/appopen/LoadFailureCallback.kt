/*
 * Failure path of LoadAdCoroutine: the loading flag is cleared before the app's listener runs, so
 * that listener already sees the manager as not loading.
 */
package droom.daro.mediation.impl.appopen

import droom.daro.a.appopen.DaroAppOpenAdManager
import droom.daro.core.model.DaroAdLoadError

/**
 * Ends the manager's load and tells the app's loader listener.
 */
internal class LoadFailureCallback(
    private val manager: DaroAppOpenAdManager
) : (DaroAdLoadError) -> Unit {
    override fun invoke(err: DaroAdLoadError) {
        manager.loadingAd = false
        manager.loaderListener?.onAdLoadFail(err)
    }
}
