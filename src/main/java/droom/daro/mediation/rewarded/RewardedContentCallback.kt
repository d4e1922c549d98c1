/*
 * Routes a rewarded ad's full-screen events to its wrapper. Clicks and impressions go to both the
 * event-log listener and the optional app listener, while shown, dismissed and failed-to-show
 * events go only to the app listener. Shown and dismissed also add the wrapper to, and remove it
 * from, the shared activeAds list.
 */
package droom.daro.mediation.rewarded

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.mediation.adapter.model.AdResponseInfo

class RewardedContentCallback(private val owner: RewardedAdWrapper)
    : FullScreenContentCallback() {

    override fun onAdClicked() {
        owner.adListenerForEventLog.onAdClicked(AdResponseInfo(owner.ad.responseInfo))
        owner.listener?.onAdClicked(AdResponseInfo(owner.ad.responseInfo))
    }

    override fun onAdDismissedFullScreenContent() {
        owner.listener?.onDismiss(AdResponseInfo(owner.ad.responseInfo))
        RewardedAdWrapper.activeAds.remove(owner)
    }

    /**
     * Only the error message is carried into DaroAdDisplayFailError, and activeAds is left
     * unchanged.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        owner.listener?.onFailedToShow(
            AdResponseInfo(owner.ad.responseInfo),
            DaroAdDisplayFailError(adError.message)
        )
    }

    override fun onAdImpression() {
        owner.adListenerForEventLog.onAdImpression(AdResponseInfo(owner.ad.responseInfo))
        owner.listener?.onAdImpression(AdResponseInfo(owner.ad.responseInfo))
    }

    override fun onAdShowedFullScreenContent() {
        owner.listener?.onShown(AdResponseInfo(owner.ad.responseInfo))
        RewardedAdWrapper.activeAds.add(owner)
    }
}
