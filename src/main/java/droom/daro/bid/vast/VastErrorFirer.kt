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
        val vastData = this.ad.vastData ?: return
        val urls = vastData.errorUrls ?: return
        for (template in urls) {
            // Replace [ERRORCODE] macro in the URL
            val url = template.replace("[ERRORCODE]", this.errorCode)
            LinkFireUtil.fireTrackingUrl(url)
        }
    }
}
