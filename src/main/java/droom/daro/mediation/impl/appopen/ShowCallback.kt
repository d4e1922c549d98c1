/*
 * Sits between a shown ad and the app's listener, keeping the manager's showingAd and currentAd in
 * step with the show before each event is forwarded.
 */
package droom.daro.mediation.impl.appopen

import droom.daro.a.appopen.DaroAppOpenAdManager
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAppOpenAd

/**
 * Tracks one show of the manager's ad: the ad counts as showing from onShown to its dismissal or
 * failure, after which it is used up and (with autoPreload) the next one is loaded. Every event is
 * passed on to the app's ad listener.
 */
internal class ShowCallback(
    private val manager: DaroAppOpenAdManager,
    private val ad: DaroAppOpenAd,
) : DaroAppOpenAdListener {
    override fun onShown(adInfo: DaroAdInfo) {
        manager.showingAd = true
        manager.adListener?.onShown(adInfo)
    }

    override fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError) {
        // Manager state is reset before the app hears of the failure, so its listener already sees
        // showingAd as false.
        finishShow()
        manager.adListener?.onFailedToShow(adInfo, error)
    }

    override fun onDismiss(adInfo: DaroAdInfo) {
        finishShow()
        manager.adListener?.onDismiss(adInfo)
    }

    /**
     * Impressions and clicks change no manager state; they are only forwarded.
     */
    override fun onAdImpression(adInfo: DaroAdInfo) {
        manager.adListener?.onAdImpression(adInfo)
    }

    override fun onAdClicked(adInfo: DaroAdInfo) {
        manager.adListener?.onAdClicked(adInfo)
    }

    private fun finishShow() {
        manager.showingAd = false
        // Compared by identity: if a newer ad has already replaced currentAd, that one is kept and
        // only the ad this callback was made for is dropped.
        if (manager.currentAd?.ad === ad) {
            manager.currentAd = null
        }
        // With autoPreload off, the next ad is loaded only when the app asks for it.
        if (manager.autoPreload) {
            manager.preload()
        }
    }
}
