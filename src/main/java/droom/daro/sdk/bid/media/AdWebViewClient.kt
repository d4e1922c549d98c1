/*
 * Logs each finished page load of the media view's WebView under the DaroMedia tag. super is
 * called first, so the default WebViewClient handling still runs.
 */
package droom.daro.sdk.bid.media

import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import droom.daro.ad.nativead.internal.DaroMediaView

/**
 * The WebView client of a DaroMediaView's player page. Links open inside the page as usual.
 */
internal class AdWebViewClient(
    @Suppress("unused") private val mediaView: DaroMediaView
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        Log.d("DaroMedia", "[DaroMedia] Page finished loading: $url")
    }
}
