/*
 * Wraps a loaded Google rewarded ad as a DaroRewardedAd. Construction installs a
 * RewardedContentCallback, which adds the wrapper to the shared activeAds list when the ad is
 * shown and removes it on dismissal; destroy also removes it. Custom data and the user id are
 * packed into server-side verification options just before showing. The ad is then shown on the UI
 * thread, and an earned reward reaches the listener only if setListener was called first.
 */
package droom.daro.mediation.rewarded

import android.app.Activity
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroRewardedAdListener
import droom.daro.core.model.DaroRewardedAd
import droom.daro.mediation.adapter.model.AdResponseInfo

class RewardedAdWrapper(
    val ad: RewardedAd,
    val adListenerForEventLog: DaroAdListener,
    private val userId: String?
): DaroRewardedAd() {

    init {
        // Set at construction so full-screen events from this ad reach this wrapper's listeners.
        ad.fullScreenContentCallback = RewardedContentCallback(this)
    }

    companion object {
        // Ads that are currently shown on screen
        val activeAds: ArrayList<RewardedAdWrapper> = arrayListOf()

        fun showAd(wrapper: RewardedAdWrapper, activity: Activity) {
            wrapper.ad.show(activity) { rewardItem ->
                dispatchReward(wrapper, rewardItem)
            }
        }

        /**
         * Does nothing when no listener has been set; the amount and type are copied from the ad's
         * reward item.
         */
        fun dispatchReward(wrapper: RewardedAdWrapper, rewardItem: RewardItem) {
            wrapper.listener?.onEarnedReward(
                AdResponseInfo(wrapper.ad.responseInfo),
                DaroRewardedAd.DaroRewardedItem(rewardItem.amount, rewardItem.type)
            )
        }
    }

    private var customData: String? = null

    var listener: DaroRewardedAdListener? = null
        private set

    override fun destroy() {
        activeAds.remove(this)
    }

    /**
     * Only the ad, the event-log listener and userId count toward equality, so customData and the
     * listener do not affect how activeAds.remove matches an entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardedAdWrapper) return false
        if (ad != other.ad) return false
        if (adListenerForEventLog != other.adListenerForEventLog) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ad.hashCode()
        result = 31 * result + adListenerForEventLog.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        return result
    }

    /**
     * This value is only stored here; it takes effect at the next show call.
     */
    override fun setCustomData(customData: String) {
        this.customData = customData
    }

    override fun setListener(listener: DaroRewardedAdListener) {
        this.listener = listener
    }

    override fun setPaidEventListenerInternal(listener: (Int, String, Int) -> Unit) {
        ad.onPaidEventListener =
            PaidEventAdapter(listener = listener)
    }

    override fun show(activity: Activity) {
        // A null or empty custom data or user id is left unset on the builder rather than sent as
        // empty.
        val options = ServerSideVerificationOptions.Builder()
            .also {
                if (!customData.isNullOrEmpty()) {
                    it.setCustomData(customData!!)
                }
            }
            .also {
                if (!userId.isNullOrEmpty()) {
                    it.setUserId(userId)
                }
            }
            .build()

        ad.setServerSideVerificationOptions(options)

        // ad.show runs on the activity's UI thread, whichever thread calls this method.
        activity.runOnUiThread {
            showAd(this, activity)
        }
    }

    override fun toString(): String {
        return "DaroARewardedAd(ad=${ad}, " +
                "adListenerForEventLog=${adListenerForEventLog}, " +
                "userId=${userId})"
    }
}
