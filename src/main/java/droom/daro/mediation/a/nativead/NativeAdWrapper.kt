/*
 * Adapts a GMA NativeAd to DaroNativeAd and turns it into a displayable DaroViewAd. NativeAdLoader
 * forwards clicks and impressions into onClicked and onImpression. buildViewAdWithBinder registers
 * the app's views with a new NativeAdView and returns a NativeViewAd that hands listener and
 * paid-event calls back to this wrapper, so setting a listener on either object has the same
 * effect.
 */
package droom.daro.mediation.a.nativead

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.adapter.model.AdResponseInfo
import droom.daro.mediation.rewarded.PaidEventAdapter

/**
 * A GMA native ad as a DaroNativeAd. Clicks and impressions go to the event-log listener first,
 * then to the app's listener.
 */
class NativeAdWrapper(
    val nativeAd: NativeAd,
    val adListenerForEventLog: DaroAdListener,
) : DaroNativeAd() {

    var listener: DaroAdListener? = null
        private set

    internal fun onClicked() {
        adListenerForEventLog.onAdClicked(AdResponseInfo(nativeAd.responseInfo))
        listener?.onAdClicked(AdResponseInfo(nativeAd.responseInfo))
    }

    internal fun onImpression() {
        adListenerForEventLog.onAdImpression(AdResponseInfo(nativeAd.responseInfo))
        listener?.onAdImpression(AdResponseInfo(nativeAd.responseInfo))
    }

    /**
     * Puts the binder's view in a NativeAdView (taking it out of an earlier one), fills the bound
     * views with the headline, body, call to action and icon, and puts a MediaView in the media
     * group. Ids the binder does not set are left alone.
     */
    override fun buildViewAdWithBinder(context: Context, adBinder: DaroNativeAdBinder): DaroViewAd {
        val view = adBinder.view
        (view.parent as? ViewGroup)?.removeView(view)
        val nativeAdView = NativeAdView(context)
        nativeAdView.addView(view)

        // A set id with no matching view inside the binder's view is skipped as well; every view
        // that is found is registered on nativeAdView as that asset.
        adBinder.titleViewId?.let { view.findViewById<TextView>(it) }?.let {
            it.text = nativeAd.headline
            nativeAdView.headlineView = it
        }
        adBinder.bodyViewId?.let { view.findViewById<TextView>(it) }?.let {
            it.text = nativeAd.body
            nativeAdView.bodyView = it
        }
        adBinder.callToActionViewId?.let { view.findViewById<TextView>(it) }?.let {
            it.text = nativeAd.callToAction
            nativeAdView.callToActionView = it
        }
        adBinder.iconViewId?.let { view.findViewById<ImageView>(it) }?.let {
            // An ad with no icon sets a null drawable, which clears the image.
            it.setImageDrawable(nativeAd.icon?.drawable)
            nativeAdView.iconView = it
        }
        adBinder.mediaViewGroupId?.let { view.findViewById<ViewGroup>(it) }?.let {
            val mediaView = MediaView(context)
            // Clearing first leaves only the new MediaView in the group, even when the same layout
            // is built again.
            it.removeAllViews()
            it.addView(mediaView)
            nativeAdView.mediaView = mediaView
        }
        nativeAdView.setNativeAd(nativeAd)
        return NativeViewAd(nativeAdView, this)
    }

    override fun setListener(listener: DaroAdListener) {
        this.listener = listener
    }

    override fun setPaidEventListenerInternal(listener: (Int, String, Int) -> Unit) {
        nativeAd.setOnPaidEventListener(PaidEventAdapter(listener = listener))
    }

    /**
     * Destroys the NativeAd only; the NativeAdView made by buildViewAdWithBinder is destroyed
     * through NativeViewAd.destroy, which also calls this.
     */
    override fun destroy() {
        listener = null
        nativeAd.destroy()
    }
}

/**
 * A native ad in its NativeAdView. Listener and paid events are the native ad's.
 */
class NativeViewAd(
    private val nativeAdView: NativeAdView,
    private val nativeAd: NativeAdWrapper,
) : DaroViewAd() {
    override fun getView(): NativeAdView = nativeAdView

    override fun setListener(listener: DaroAdListener) {
        nativeAd.setListener(listener)
    }

    override fun setPaidEventListenerInternal(listener: (Int, String, Int) -> Unit) {
        nativeAd.setPaidEventListenerInternal(listener)
    }

    override fun destroy() {
        // The view goes first, then the wrapper, which clears the app listener and destroys the
        // NativeAd.
        nativeAdView.destroy()
        nativeAd.destroy()
    }
}
