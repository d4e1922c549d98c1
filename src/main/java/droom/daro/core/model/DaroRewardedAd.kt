package droom.daro.core.model

import android.app.Activity

import droom.daro.core.listener.DaroRewardedAdListener

abstract class DaroRewardedAd : DaroAd<DaroRewardedAdListener>() {

    /**
     * Shows RewardedAd ad
     *
     * @param activity - Activity that is calling showing
     */
    abstract fun show(activity: Activity)

    /**
     * Abstract here, unlike the no-op default on DaroAppOpenAd, so every rewarded implementation
     * must provide it.
     */
    abstract fun setCustomData(customData: String)

    data class DaroRewardedItem(
        val amount: Int,
        val type: String
    )
}
