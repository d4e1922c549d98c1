package droom.daro.bid.mraid

import droom.daro.ad.DaroSdk
import droom.daro.ad.banner.internal.DaroBannerInternalWebView

class ClickReportCoroutine(
    private val webView: DaroBannerInternalWebView
) {
    suspend fun reportClick() {
        DaroSdk.defaultRepository.reportClick(webView.context, webView.adUnitId!!, webView.adType!!, webView.adInfo!!)
        webView.adListener?.onAdClick()
    }
}
