/*
 * Requests a rewarded ad from Google Mobile Ads for one ad unit. The request is built through
 * AdRequestFactory, and the outcome goes to a RewardedLoadCallback, which wraps a loaded ad
 * together with this loader's userId.
 */
package droom.daro.mediation.rewarded

import android.content.Context
import com.google.android.gms.ads.rewarded.RewardedAd
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroRewardedAd
import droom.daro.mediation.adapter.network.AdRequestFactory
import droom.daro.mediation.loaders.SingleAdLoader

class RewardedAdLoader(
    context: Context,
    adUnit: DaroRewardedAdUnit,
    val userId: String?
) : SingleAdLoader<DaroRewardedAd>(context, adUnit) {

    /**
     * Nothing is returned here; success or failure reaches the load listener later, through the
     * callback.
     */
    override fun loadAd(loader: DaroAdLoadListener<DaroRewardedAd>, listener: DaroAdListener) {
        // Passing this loader lets the callback read userId when it builds the wrapper.
        RewardedAd.load(
            context, configId, AdRequestFactory.buildAdRequest(context, adUnit),
            RewardedLoadCallback(loader, listener, adLoader = this)
        )
    }
}
