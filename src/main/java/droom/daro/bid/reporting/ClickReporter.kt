/*
 * Records an ad click in three steps: it reports the click through the SDK's default repository,
 * starts the click-tracking URLs on an IO coroutine, and then notifies the optional listener. An
 * exception thrown by the repository or listener is logged instead of being passed to the caller.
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

internal class ClickReporter(
    private val context: Context,
    private val placementId: String,
    private val adType: DaroAdType,
    private val adInfo: AdInfo,
    private val listener: DaroAdListener?,
    private val clickUrls: List<String>
) {

    suspend fun report() {
        try {

            // Report click
            val repository = DaroSdk.getDefaultRepository()
            // This call runs first, so if it throws, control jumps to the catch and neither the
            // tracking URLs nor the listener run.
            repository.reportClick(context, placementId, adType, adInfo)

            // fire click tracking URLs
            CoroutineScope(Dispatchers.IO).launch {
                // The loop runs in its own scope, so report() returns without waiting; URLs go out
                // one after another in list order, and an empty list sends nothing.
                for (trackingUrl in clickUrls) {
                    LinkFireUtil.fireTrackingUrl(trackingUrl)
                }
            }

            // Notify listener
            listener?.onAdClick()

            Log.d("AdReportingHelper", "Click reporting completed successfully")
        } catch (e: Exception) {
            Log.e("AdReportingHelper", "Failed to report click", e)
        }
    }
}
