/*
 * Sends each tracking URL that the ad's VAST data lists for one event name, and silently does
 * nothing when there is no VAST data or no URL list for that event.
 */
package droom.daro.bid.vast

import droom.daro.ad.interstitial.DaroInterstitialAd
import droom.daro.ad.util.LinkFireUtil

/**
 * 추적 필요한 이벤트 전송
 */
internal class TrackingUrlFirer(
    private val ad: DaroInterstitialAd,
    private val event: String,
    private val offset: String?,
) {
    /**
     * 이벤트에 대응하는 추적 URL을 모두 전송한다.
     */
    suspend fun fire() {
        val vastData = ad.vastData ?: return
        val urls = vastData.trackingEvents[event] ?: return
        for (url in urls) {
            // With a null offset, the URL is sent unchanged, including any [OFFSET] placeholder.
            val processed = offset?.let { url.replace("[OFFSET]", it) }
                ?: url
            LinkFireUtil.fireTrackingUrl(processed)
        }
    }
}
