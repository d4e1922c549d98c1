/*
 * Receives the player page's callbacks and passes two of them, error and close, on to the ad
 * listener; the others only log. The listener is a function that is called when the posted task
 * runs, so the listener the media view holds at that moment receives the event.
 */
package droom.daro.sdk.bid.media

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError

/**
 * Receives the calls of the DaroMediaView player page, which reaches it as window.daroMedia.
 * These methods run on a WebView background thread; a player error and the close button reach
 * the media view's current listener on the main thread. The page asks isImpressionReported() on
 * every timeupdate, so the impression is kept here once reported.
 */
internal class VideoJsBridge(private val listener: () -> DaroAdListener?) {
    /**
     * Starts false and is only ever set to true, so one bridge reports at most one impression.
     */
    private var impressionReported = false

    @JavascriptInterface
    fun onVideoStart() {
        Log.d(TAG, "video start")
    }

    @JavascriptInterface
    fun onVideoError(message: String) {
        Log.d(TAG, "video error: $message")
        // Posted to the main looper so listener code runs on the UI thread. Any player error
        // becomes INTERNAL_ERROR through onAdFetchFailed; nothing is sent when the listener is
        // null.
        Handler(Looper.getMainLooper()).post { listener()?.onAdFetchFailed(DaroAdError.INTERNAL_ERROR) }
    }

    @JavascriptInterface
    fun onAdClose() {
        Log.d(TAG, "close")
        // Closing is also posted to the main thread, with the same null-listener rule as errors.
        Handler(Looper.getMainLooper()).post { listener()?.onAdClosed() }
    }

    @JavascriptInterface
    fun isImpressionReported(): Boolean = impressionReported

    @JavascriptInterface
    fun onVideoImpression() {
        impressionReported = true
        Log.d(TAG, "video impression")
    }

    @JavascriptInterface
    fun onVideoProgress(progress: Double) {
        Log.d(TAG, "video progress: $progress")
    }

    @JavascriptInterface
    fun onVastEvent(event: String) {
        Log.d(TAG, "event: $event")
    }

    @JavascriptInterface
    fun onVideoClick() {
        Log.d(TAG, "video click")
    }

    private companion object {
        const val TAG = "DaroMedia"
    }
}
