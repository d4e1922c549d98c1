package droom.daro.core.listener

import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroRewardedAd

/**
 * Display lifecycle plus onEarnedReward, which carries the amount and type in DaroRewardedItem;
 * impression and click come from DaroAdListener.
 */
interface DaroRewardedAdListener : DaroAdListener {

    /**
     * Called when an ad is displayed on the screen
     */
    fun onShown(adInfo: DaroAdInfo)

    /**
     * Called when fails to display an ad
     */
    fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError)

    /**
     * Called when an ad is dismissed
     */
    fun onDismiss(adInfo: DaroAdInfo)

    /**
     * Called when user has successfully received the reward.
     */
    fun onEarnedReward(adInfo: DaroAdInfo, rewardItem: DaroRewardedAd.DaroRewardedItem)
}
