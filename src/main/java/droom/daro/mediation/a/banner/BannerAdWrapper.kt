/*
 * Presents a loaded AdView as a DaroViewAd and relays the events that BannerAdLoader's AdListener
 * forwards into onClicked and onImpression. The event-log listener is fixed for the wrapper's
 * life, while the app listener can be set, replaced, or cleared by destroy.
 */
package droom.daro.mediation.a.banner

import android.view.View
import com.google.android.gms.ads.AdView
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.adapter.model.AdResponseInfo
import droom.daro.mediation.rewarded.PaidEventAdapter

/**
 * A GMA AdView as a DaroViewAd. Clicks and impressions go to the event-log listener first, then
 * to the app's listener.
 */
class BannerAdWrapper(
    val adView: AdView,
    val adListenerForEventLog: DaroAdListener,
) : DaroViewAd() {

    /**
     * Null until setListener runs, so earlier events reach only the event-log listener.
     */
    var listener: DaroAdListener? = null
        private set

    override fun getView(): View = adView

    internal fun onClicked() {
        adListenerForEventLog.onAdClicked(AdResponseInfo(adView.responseInfo))
        listener?.onAdClicked(AdResponseInfo(adView.responseInfo))
    }

    internal fun onImpression() {
        adListenerForEventLog.onAdImpression(AdResponseInfo(adView.responseInfo))
        listener?.onAdImpression(AdResponseInfo(adView.responseInfo))
    }

    override fun setListener(listener: DaroAdListener) {
        this.listener = listener
    }

    override fun setPaidEventListenerInternal(listener: (Int, String, Int) -> Unit) {
        // Assigning replaces any earlier paid-event listener on the AdView.
        adView.onPaidEventListener = PaidEventAdapter(listener = listener)
    }

    override fun destroy() {
        listener = null
        adView.destroy()
    }
}
