package droom.daro.ad.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import droom.daro.ad.core.internal.CommonImpressionTracker

abstract class DaroAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Replaced on every startImpressionTracking call, after the previous one is stopped, so each
     * start gets a new tracker that can report one more impression.
     */
    private var impressionTracker: CommonImpressionTracker? = null
    
    /**
     * Subclass implements custom logic when impression tracking is complete
     */
    abstract fun onImpressionTracked()
    
    /**
     * Starts impression tracking
     */
    fun startImpressionTracking() {
        impressionTracker?.stopTracking()
        // Create new CommonImpressionTracker
        impressionTracker = CommonImpressionTracker(this) {
            onImpressionTracked()
        }
        
        // Start tracking after layout completion
        post {
            impressionTracker?.startTracking()
        }
    }
    
    /**
     * Stops impression tracking
     */
    fun stopImpressionTracking() {
        impressionTracker?.stopTracking()
    }
    
    /**
     * Detaching cancels pending visibility checks. Reattaching does not resume them until
     * startImpressionTracking is called again.
     */
    override fun onDetachedFromWindow() {
        stopImpressionTracking()
        super.onDetachedFromWindow()
    }
}
