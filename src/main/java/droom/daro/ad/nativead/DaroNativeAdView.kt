/*
 * Displays a native ad and routes taps and impression callbacks to it.
 */
package droom.daro.ad.nativead

import android.content.Context
import android.util.AttributeSet
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.DaroAdView

class DaroNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : DaroAdView(context, attrs, defStyleAttr), DaroAdListener {
    private var nativeAd: DaroNativeAd? = null

    init {
        // Set click listener on the entire view
        setOnClickListener {
            // Taps before setNativeAd are ignored while nativeAd is null.
            nativeAd?.handleClick(context)
        }
    }

    override fun onImpressionTracked() {
        nativeAd?.handleImpression(context)
    }

    /**
     * The ad is stored before tracking starts, so onImpressionTracked has an ad to report.
     */
    fun setNativeAd(ad: DaroNativeAd) {
        nativeAd = ad
        startImpressionTracking()
    }
}
