package droom.daro.bid.vast

import droom.daro.ad.interstitial.DaroInterstitialAd
import droom.daro.ad.util.LinkFireUtil

/**
 * 가시성 이벤트 전송
 */
internal class ViewabilityFirer(
    private val ad: DaroInterstitialAd,
    private val event: String,
) {
    /**
     * 가시성 이벤트에 대응하는 추적 URL을 모두 전송한다.
     */
    suspend fun fire() {
        val vastData = ad.vastData ?: return
        val viewableImpression = vastData.viewableImpression ?: return
        // Only these three exact, case-sensitive names send anything; other names return silently.
        val urls = when (event) {
            "viewundetermined" -> viewableImpression.viewUndetermined
            "viewable" -> viewableImpression.viewable
            "notviewable" -> viewableImpression.notViewable
            else -> return
        }

        // URLs are sent one after another, in list order.
        for (url in urls) {
            LinkFireUtil.fireTrackingUrl(url)
        }
    }
}
