/*
 * Sends click and impression reports without blocking the caller: each call logs the ad unit id,
 * then launches the matching reporter in a new coroutine on the main thread and returns at once.
 * The reporter gets the context, ad type, bid info, optional listener and any extra tracking URLs,
 * which default to none.
 */
package droom.daro.ad.core.internal

import android.content.Context
import android.util.Log
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdType
import droom.daro.ad.repository.model.AdInfo
import droom.daro.bid.reporting.ClickReporter
import droom.daro.bid.reporting.ImpressionReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Helper class for reporting ad click/impression events
 */
object AdReportingHelper {
    
    /**
     * Report ad click
     */
    fun reportClick(
        context: Context,
        adUnitId: String,
        adType: DaroAdType,
        adInfo: AdInfo,
        adListener: DaroAdListener?,
        clickTrackingUrls: List<String> = emptyList()
    ) {
        Log.d("AdReportingHelper", "Reporting click for adUnitId: $adUnitId")
        // A new scope is made per call and not kept, so nothing here can cancel the report once it
        // has launched.
        CoroutineScope(Dispatchers.Main).launch {
            ClickReporter(context, adUnitId, adType, adInfo, adListener, clickTrackingUrls).report()
        }
    }
    
    /**
     * Report ad impression
     */
    fun reportImpression(
        context: Context,
        adUnitId: String,
        adType: DaroAdType,
        adInfo: AdInfo,
        adListener: DaroAdListener?,
        impressionTrackingUrls: List<String> = emptyList()
    ) {
        Log.d("AdReportingHelper", "Reporting impression for adUnitId: $adUnitId")
        // As with clicks, nothing waits for this report or removes duplicates, so each call sends
        // its own report.
        CoroutineScope(Dispatchers.Main).launch {
            ImpressionReporter(context, adUnitId, adType, adInfo, adListener, impressionTrackingUrls).report()
        }
    }
}
