/*
 * Wraps a loaded app-open ad: the constructor installs one full-screen callback that turns each
 * library event into the SDK's listener calls, building a fresh AdResponseInfo from the ad each
 * time. The app's listener may be set at any time; events arriving while it is null reach only the
 * event-log listener. destroy clears the app's listener and nothing else.
 */
package droom.daro.mediation.a.appopen

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.mediation.adapter.model.AdResponseInfo
import droom.daro.mediation.rewarded.PaidEventAdapter

/**
 * A GMA app-open ad as a DaroAppOpenAd. Clicks and impressions go to the event-log listener
 * first, then to the app's listener.
 */
class AppOpenAdWrapper(
    val ad: AppOpenAd,
    val adListenerForEventLog: DaroAdListener,
) : DaroAppOpenAd() {

    /**
     * Private set: only setListener and destroy change it.
     */
    var listener: DaroAppOpenAdListener? = null
        private set

    override val adInfo: DaroAdInfo
        get() = AdResponseInfo(ad.responseInfo)

    init {
        // Installed in init, so events are routed from construction on, even before setListener.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                adListenerForEventLog.onAdClicked(AdResponseInfo(ad.responseInfo))
                listener?.onAdClicked(AdResponseInfo(ad.responseInfo))
            }

            override fun onAdDismissedFullScreenContent() {
                // Dismissal and show failure reach only the app's listener, not the event log.
                listener?.onDismiss(AdResponseInfo(ad.responseInfo))
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                listener?.onFailedToShow(AdResponseInfo(ad.responseInfo), DaroAdDisplayFailError(adError.message))
            }

            override fun onAdImpression() {
                adListenerForEventLog.onAdImpression(AdResponseInfo(ad.responseInfo))
                listener?.onAdImpression(AdResponseInfo(ad.responseInfo))
            }

            override fun onAdShowedFullScreenContent() {
                listener?.onShown(AdResponseInfo(ad.responseInfo))
            }
        }
    }

    override fun setListener(listener: DaroAppOpenAdListener) {
        this.listener = listener
    }

    override fun setPaidEventListenerInternal(listener: (Int, String, Int) -> Unit) {
        // PaidEventAdapter turns the listener into the ad's paid-event listener; setting it again
        // replaces the previous one.
        ad.onPaidEventListener = PaidEventAdapter(listener = listener)
    }

    override fun show(activity: Activity) {
        // runOnUiThread runs at once on the main thread and posts otherwise, so show can be called
        // from any thread.
        activity.runOnUiThread {
            ad.show(activity)
        }
    }

    override fun destroy() {
        // After destroy, later events still reach the event-log listener but no longer the app's.
        listener = null
    }
}
