/*
 * Success path of LoadAdCoroutine. The cache is filled and loadingAd cleared before the app's
 * listener runs, so a listener that checks for an ad or shows one at once finds the new ad.
 */
package droom.daro.mediation.impl.appopen

import droom.daro.a.appopen.DaroAppOpenAdManager
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAppOpenAd

/**
 * Keeps the loaded ad as the manager's current ad and tells the app's loader listener.
 */
internal class LoadSuccessCallback(
    private val manager: DaroAppOpenAdManager
) : (DaroAppOpenAd, DaroAdInfo) -> Unit {
    override fun invoke(ad: DaroAppOpenAd, adInfo: DaroAdInfo) {
        // The default loadedAtMillis stamps the moment of arrival, which starts the expiry clock.
        manager.currentAd = CachedAppOpenAd(ad)
        manager.loadingAd = false
        manager.loaderListener?.onAdLoadSuccess(ad, adInfo)
    }
}
