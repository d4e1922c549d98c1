/*
 * Records an ad impression in three steps: it reports the impression through the SDK's default
 * repository, starts the impression-tracking URLs on an IO coroutine, and then calls the optional
 * listener's onAdImpression. A failure in the repository call or the listener is caught and
 * logged, so the suspend caller gets no exception from those steps.
 */
package droom.daro.bid.reporting

import android.content.Context
import android.util.Log
import droom.daro.ad.DaroSdk
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdType
import droom.daro.ad.repository.model.AdInfo
import droom.daro.ad.util.LinkFireUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ImpressionReporter(
    private val context: Context,
    private val placementId: String,
    private val adType: DaroAdType,
    private val adInfo: AdInfo,
    private val listener: DaroAdListener?,
    private val impressionUrls: List<String>
) {

    suspend fun report() {
        try {
            // Report impression
            val repository = DaroSdk.getDefaultRepository()
            // This call comes before the URLs and the listener, so if it throws, none of the later
            // steps happen.
            repository.reportImpression(context, placementId, adType, adInfo)

            // fire impression tracking URLs
            CoroutineScope(Dispatchers.IO).launch {
                // The coroutine is detached from report(): the listener is notified without
                // waiting for these requests, which are sent in list order.
                for (trackingUrl in impressionUrls) {
                    LinkFireUtil.fireTrackingUrl(trackingUrl)
                }
            }

            // Notify listener
            Log.d("AdReportingHelper", "Calling adListener?.onAdImpression()")
            // A null listener skips the callback, but the success line below is still logged.
            listener?.onAdImpression()

            Log.d("AdReportingHelper", "Impression reporting completed successfully")
        } catch (e: Exception) {
            Log.e("AdReportingHelper", "Failed to report impression", e)
        }
    }
}
