/*
 * Holds one parsed native ad: public fields for the app to render, and internal tracking data
 * taken from the first bid of the response. handleClick opens clickUrl in the browser and then
 * reports the click. handleImpression reports an impression. Both pass the same ad unit,
 * DaroNativeAdType, bid info and listener to AdReportingHelper, differing only in the tracker
 * URLs.
 */
package droom.daro.ad.nativead

import android.content.Context
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.internal.AdReportingHelper
import droom.daro.ad.core.model.DaroNativeAdType
import droom.daro.ad.repository.model.AdInfo
import droom.daro.ad.util.LinkFireUtil

class DaroNativeAd(
    val headLine: String,
    val body: String?,
    val ctaText: String?,
    val advertiser: String?,
    val rating: Double?,
    val price: String?,
    val store: String?,
    val icon: DaroNativeImage?,
    val mainImage: DaroNativeImage?,
    val media: DaroNativeMedia?,

    // Internal fields
    internal val clickUrl: String,
    internal val impressionTrackingUrls: List<String>,
    internal val clickTrackingUrls: List<String>,
    internal val adInfo: AdInfo,
    internal val adUnitId: String,
    internal val adListener: DaroAdListener?,
) {
    /**
     * Handle click
     */
    fun handleClick(context: Context) {
        // Open landing page
        LinkFireUtil.openUrlInBrowser(context, clickUrl)

        // Report click
        AdReportingHelper.reportClick(
            context,
            adUnitId,
            DaroNativeAdType,
            adInfo,
            adListener,
            clickTrackingUrls
        )
    }

    /**
     * The tracker list may be empty, because the loader substitutes an empty list when the
     * response has none.
     */
    fun handleImpression(context: Context) {
        AdReportingHelper.reportImpression(
            context,
            adUnitId,
            DaroNativeAdType,
            adInfo,
            adListener,
            impressionTrackingUrls
        )
    }
}
