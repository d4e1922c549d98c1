package droom.daro.bid.vast

import droom.daro.ad.interstitial.DaroInterstitialAd
import droom.daro.ad.util.LinkFireUtil

internal class VastErrorFirer(
    private val ad: DaroInterstitialAd,
    private val errorCode: String
) {

    /**
     * Fire VAST error tracking URLs
     */
    suspend fun fire() {
        // Without VAST data or error URLs nothing is fired.
        val vastData = ad.vastData ?: return
        val urls = vastData.errorUrls
        for (template in urls) {
            // Replace [ERRORCODE] macro in the URL
            val url = template.replace("[ERRORCODE]", errorCode)
            LinkFireUtil.fireTrackingUrl(url)
        }
    }
}
