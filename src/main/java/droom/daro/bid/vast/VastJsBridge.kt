/*
 * Receives video-player events from JavaScript in a WebView and turns each one into VAST tracking
 * calls, impression or click reporting, or closing the interstitial ad. Most events just pass a
 * VAST event name to DaroInterstitialAd.fireTrackingUrl. A few keep state in this instance: flags
 * let the impression and each quartile fire at most once, and a start time is used to judge
 * viewability at completion. The WebView calls @JavascriptInterface methods off the main thread,
 * so every path that dismisses the ad posts that work to the main thread.
 */
package droom.daro.bid.vast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.interstitial.DaroInterstitialAd
import droom.daro.ad.util.LinkFireUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Nothing resets the flags below, so each once-only guard lasts for the whole life of the bridge
 * instance.
 */
internal class VastJsBridge(
    private val ad: DaroInterstitialAd,
    private val context: Context
) {
    /**
     * Guards onVideoImpression so that repeated calls from the page report the impression only
     * once.
     */
    private var impressionFired = false
    /**
     * This stays 0 if onVideoStart never ran; the elapsed time at completion is then the full
     * clock value and the viewable branch is taken.
     */
    private var startTime = 0L
    /**
     * There is one flag per quartile threshold, so each quartile event fires at most once no
     * matter how many progress callbacks arrive.
     */
    private var firstQuartileFired = false
    private var midpointFired = false
    private var thirdQuartileFired = false

    @JavascriptInterface
    fun onVideoStart() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "start")
        // The time is taken after the start event fires and is the reference point for the 2000 ms
        // check in onVideoComplete.
        this.startTime = System.currentTimeMillis()
    }

    @JavascriptInterface
    fun onVideoImpression() {
        if (!impressionFired) {
            impressionFired = true
            // Missing vastData gives an empty list, so the impression is still reported, just with
            // no URLs.
            val impressions = this.ad.vastData?.impressions ?: emptyList()
            DaroInterstitialAd.reportImpression(this.ad, this.context, impressions)
        }
    }

    @JavascriptInterface
    fun onVideoClick() {
        // fire click tracking
        CoroutineScope(Dispatchers.IO).launch {
            // The null check runs inside the IO coroutine, so it ends only that coroutine and does
            // not stop the browser opening or click reporting below.
            val urls = this@VastJsBridge.ad.vastData?.clickTrackings ?: return@launch
            for (url in urls) {
                LinkFireUtil.fireTrackingUrl(url)
            }
        }

        // open clickThrough URL
        val clickThrough = this.ad.vastData?.clickThrough
        if (clickThrough != null) {
            try {
                // Any Throwable from parsing the URI or starting the activity is ignored, so the
                // click is still reported below.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(clickThrough))
                this@VastJsBridge.context.startActivity(intent)
            } catch (t: Throwable) {
                // swallow
            }
        }

        val trackingUrls = this.ad.vastData?.clickTrackings ?: emptyList()
        // Runs after the attempt to open the browser; when vastData is null the list is empty.
        DaroInterstitialAd.reportClick(this.ad, this.context, trackingUrls)
    }

    @JavascriptInterface
    fun onVideoError(message: String) {
        // Any player error, whatever its message, sends the VAST error URLs with the fixed code
        // 401 and then reports INTERNAL_ERROR to the listener.
        DaroInterstitialAd.fireVastError(this.ad, "401")
        this.ad.adListener?.onAdFetchFailed(DaroAdError.INTERNAL_ERROR)
    }

    @JavascriptInterface
    fun onAdClose() {
        // An Activity context runs the close on its UI thread; any other context falls back to a
        // main-looper Handler. Both routes do the same steps.
        val activity = this.context as? Activity
        if (activity != null) {
            activity.runOnUiThread { closeAdOnActivity(this.ad) }
        } else {
            Handler(Looper.getMainLooper()).post { closeAdOnHandler(this.ad) }
        }
    }

    @JavascriptInterface
    fun onVideoProgress(percent: Double, timeSec: Double) {
        // Each quartile passed fires once, so a jump from 10% to 80% fires firstQuartile, midpoint
        // and thirdQuartile in the same call.
        if (percent >= 25.0 && !firstQuartileFired) {
            this.firstQuartileFired = true
            DaroInterstitialAd.fireTrackingUrl(this.ad, "firstQuartile")
        }
        if (percent >= 50.0 && !midpointFired) {
            this.midpointFired = true
            DaroInterstitialAd.fireTrackingUrl(this.ad, "midpoint")
        }
        if (percent >= 75.0 && !thirdQuartileFired) {
            this.thirdQuartileFired = true
            DaroInterstitialAd.fireTrackingUrl(this.ad, "thirdQuartile")
        }
        // Progress is sent on every callback, with the time cut to whole seconds, so 12.9 becomes
        // "12".
        DaroInterstitialAd.fireVastTracking(this.ad, "progress", timeSec.toInt().toString())
    }

    @JavascriptInterface
    fun onVideoComplete() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "complete")
        // Viewability uses wall-clock time since onVideoStart: a start at 10000 ms and completion
        // at 11500 ms gives 1500, which is below 2000, so notviewable is sent.
        if (System.currentTimeMillis() - this.startTime >= 2000L) {
            DaroInterstitialAd.fireViewableImpression(this.ad, "viewable")
        } else {
            DaroInterstitialAd.fireViewableImpression(this.ad, "notviewable")
        }
        // The WebView and the dialog may only be touched on the main thread.
        Handler(Looper.getMainLooper()).post { this.ad.adListener?.onAdClosed(); this.ad.dismiss() }
    }

    @JavascriptInterface
    fun onVideoSkip() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "skip")
        // Skip closes the ad the same way completion does, on the main thread, but sends no
        // viewability event.
        Handler(Looper.getMainLooper()).post { this.ad.adListener?.onAdClosed(); this.ad.dismiss() }
    }

    @JavascriptInterface
    fun onVideoPause() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "pause")
    }

    @JavascriptInterface
    fun onVideoResume() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "resume")
    }

    @JavascriptInterface
    fun onVideoUnmute() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "unmute")
    }

    @JavascriptInterface
    fun onVideoMute() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "mute")
    }

    @JavascriptInterface
    fun onVideoRewind() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "rewind")
    }

    @JavascriptInterface
    fun onVideoExpand() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "expand")
    }

    @JavascriptInterface
    fun onVideoCollapse() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "collapse")
    }

    @JavascriptInterface
    fun onIconClick(clickThrough: String?) {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "iconClick")
    }

    @JavascriptInterface
    fun onVideoAcceptInvitation() {
        DaroInterstitialAd.fireTrackingUrl(this.ad, "acceptInvitation")
    }

    companion object {
        /**
         * Fires close, starts closeLinear through TrackingUrlFirer on an IO coroutine without
         * waiting for it, then notifies the listener and dismisses; callers run it on the main
         * thread.
         */
        private fun closeAdOnActivity(ad: DaroInterstitialAd) {
            DaroInterstitialAd.fireTrackingUrl(ad, "close")
            CoroutineScope(Dispatchers.IO).launch {
                TrackingUrlFirer(ad, "closeLinear", null).fire()
            }
            ad.adListener?.onAdClosed()
            ad.dismiss()
        }
        /**
         * Does the same steps as closeAdOnActivity; it is reached when the bridge's context is not
         * an Activity.
         */
        private fun closeAdOnHandler(ad: DaroInterstitialAd) {
            DaroInterstitialAd.fireTrackingUrl(ad, "close")
            CoroutineScope(Dispatchers.IO).launch {
                TrackingUrlFirer(ad, "closeLinear", null).fire()
            }
            ad.adListener?.onAdClosed()
            ad.dismiss()
        }
    }
}
