/*
 * Reports a click through the SDK's default repository, then tells the banner's ad listener.
 */
package droom.daro.bid.mraid

import droom.daro.ad.DaroSdk
import droom.daro.ad.banner.internal.DaroBannerInternalWebView

internal class ClickReportCoroutine(
    private val webView: DaroBannerInternalWebView
) {
    suspend fun reportClick() {
        // Each !! throws NullPointerException when the ad unit id, type or info is unset. In that
        // case the listener below is never called.
        DaroSdk.getDefaultRepository().reportClick(webView.context, webView.getCurrentAdUnitId()!!, webView.currentAdType!!, webView.currentAdInfo!!)
        webView.adListener?.onAdClick()
    }
}
