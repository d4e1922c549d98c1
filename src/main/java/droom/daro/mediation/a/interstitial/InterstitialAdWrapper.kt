/*
 * Adapts a loaded GMA InterstitialAd to DaroInterstitialAd by setting its
 * FullScreenContentCallback once, in init. Each callback reads listener when it fires, so the app
 * may set its listener any time before show. Shown, dismissed and failed-to-show events go only to
 * the app listener; clicks and impressions also reach the event-log listener.
 */
package droom.daro.mediation.a.interstitial

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroInterstitialAdListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.mediation.adapter.model.AdResponseInfo
import droom.daro.mediation.rewarded.PaidEventAdapter

/**
 * A GMA interstitial as a DaroInterstitialAd. Clicks and impressions go to the event-log listener
 * first, then to the app's listener.
 */
class InterstitialAdWrapper(
    val ad: InterstitialAd,
    val adListenerForEventLog: DaroAdListener,
) : DaroInterstitialAd() {

    var listener: DaroInterstitialAdListener? = null
        private set

    init {
        // Set at construction, so events from a show that runs before setListener still reach the
        // event-log listener.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                adListenerForEventLog.onAdClicked(AdResponseInfo(ad.responseInfo))
                listener?.onAdClicked(AdResponseInfo(ad.responseInfo))
            }

            override fun onAdDismissedFullScreenContent() {
                listener?.onDismiss(AdResponseInfo(ad.responseInfo))
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // The GMA AdError is reduced to its message for DaroAdDisplayFailError.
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

    override fun setListener(listener: DaroInterstitialAdListener) {
        this.listener = listener
    }

    override fun setPaidEventListenerInternal(listener: (Int, String, Int) -> Unit) {
        ad.onPaidEventListener = PaidEventAdapter(listener = listener)
    }

    override fun show(activity: Activity) {
        // On the UI thread, runOnUiThread runs the show at once; from any other thread it is
        // posted to the UI thread.
        activity.runOnUiThread {
            ad.show(activity)
        }
    }

    override fun destroy() {
        // Only the app listener is dropped; the callback set in init stays on the ad.
        listener = null
    }
}
