package droom.daro.ad.core.internal

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import droom.daro.ad.core.DaroConfig
import droom.daro.ad.util.ViewUtil

/**
 * Common impression tracking class for ad views
 */
class CommonImpressionTracker(
    private val view: View,
    private val onImpressionTracked: () -> Unit
) {
    
    /**
     * Bound to the main looper, so every check and the impression callback run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var impressionChecker: Runnable? = null
    /**
     * Never reset once true, so the callback fires at most once per tracker instance.
     */
    private var isImpressionTracked = false
    
    /**
     * Starts impression tracking
     */
    fun startTracking() {
        if (!isImpressionTracked) {
            Log.d(TAG, "Starting impression tracking for ${view::class.simpleName}")
            scheduleVisibilityCheck()
        }
    }
    
    /**
     * Stops impression tracking
     */
    fun stopTracking() {
        Log.d(TAG, "Stopping impression tracking")
        // The handler is this tracker's own: this drops the pending check and the 500 ms wait alike
        handler.removeCallbacksAndMessages(null)
    }
    
    /**
     * Manually mark impression tracking as complete
     */
    fun markAsTracked() {
        Log.d(TAG, "Marking impression as tracked")
        // Set before stopping, so any runnable already queued sees the flag and does nothing.
        isImpressionTracked = true
        stopTracking()
    }
    
    /**
     * Schedules a visibility check
     */
    private fun scheduleVisibilityCheck() {
        if (isImpressionTracked) {
            return
        }
        
        // Removing the previous checker keeps at most one polling runnable queued, so repeated
        // starts do not multiply the checks.
        impressionChecker?.let { handler.removeCallbacks(it) }
        impressionChecker = Runnable { 
            if (!isImpressionTracked) {
                checkVisibility()
            }
        }
        handler.postDelayed(impressionChecker!!, 100) // Check every 0.1 seconds
    }
    
    /**
     * Checks view visibility for impression tracking
     */
    private fun checkVisibility() {
        if (isImpressionTracked) {
            Log.d(TAG, "Impression already tracked, stopping checks")
            return
        }
        
        val width = view.width
        val height = view.height
        
        Log.d(TAG, "View dimensions: ${width}x${height}")
        
        // Zero width or height means the view is not laid out yet. Polling continues every 100 ms
        // without measuring visibility.
        if (width > 0 && height > 0) {
            // Use ViewUtil for safe visibility check with minimum 0.5 visibility threshold
            val isVisible = ViewUtil.isActuallyVisible(view, DaroConfig.IMPRESSION_VISIBILITY_THRESHOLD)
            
            Log.d(TAG, "Visibility check - isVisible: $isVisible, threshold: ${DaroConfig.IMPRESSION_VISIBILITY_THRESHOLD}")
            
            if (isVisible) {
                // View is visible, wait 0.5 seconds for impression
                Log.d(TAG, "View is visible, waiting ${DaroConfig.IMPRESSION_DURATION_MS}ms for impression")
                // Visibility is checked only at the start and at the end of the wait. Example: a
                // view visible at 0 ms and at 500 ms counts, even if it was hidden at 250 ms.
                handler.postDelayed({
                    if (!isImpressionTracked) {
                        val stillVisible = ViewUtil.isActuallyVisible(view, DaroConfig.IMPRESSION_VISIBILITY_THRESHOLD)
                        if (stillVisible) {
                            isImpressionTracked = true
                            Log.d(TAG, "Impression tracked successfully!")
                            onImpressionTracked()
                        } else {
                            Log.d(TAG, "View no longer visible after waiting, continuing checks")
                            // A failed confirmation restarts the cycle: a new check after 100 ms,
                            // then another 500 ms wait.
                            scheduleVisibilityCheck() // Check again if no longer visible
                        }
                    }
                }, DaroConfig.IMPRESSION_DURATION_MS)
            } else {
                // View not visible, check again in 0.1 seconds
                Log.d(TAG, "View not visible, continuing checks in 100ms")
                scheduleVisibilityCheck()
            }
        } else {
            // View dimensions not ready, check again in 0.1 seconds
            Log.d(TAG, "View has no dimensions yet, retrying in 100ms")
            scheduleVisibilityCheck()
        }
    }
    
    companion object {
        private const val TAG = "CommonImpressionTracker"
    }
}
