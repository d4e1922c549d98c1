/*
 * Receives the outcome of one rewarded ad load. A failure is wrapped and passed to the load
 * listener. A success is wrapped in a RewardedAdWrapper that carries the event-log listener and
 * the loader's userId, and that wrapper then reaches the load listener together with the ad's
 * response info.
 */
package droom.daro.mediation.rewarded

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroRewardedAd
import droom.daro.mediation.adapter.model.AdLoadErrorWrapper
import droom.daro.mediation.adapter.model.AdResponseInfo

class RewardedLoadCallback(
    private val loader: DaroAdLoadListener<DaroRewardedAd>,
    private val listener: DaroAdListener,
    private val adLoader: RewardedAdLoader
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // No wrapper is created on failure, so the event-log listener receives nothing from this
        // path.
        loader.onAdLoadFail(AdLoadErrorWrapper(loadAdError))
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        // The loader's userId becomes the wrapper's userId, later sent as the verification
        // user id when non-empty.
        val ad = RewardedAdWrapper(
            rewardedAd,
            listener,
            adLoader.userId
        )
        loader.onAdLoadSuccess(ad, AdResponseInfo(rewardedAd.responseInfo))
    }
}
