package droom.daro.ad.core

import droom.daro.ad.core.model.DaroAdError

/**
 * Common interface for ad events
 */
interface DaroAdListener {
    /**
     * Called when ad fetch succeeds
     */
    fun onAdFetchSucceeded() {}
    
    /**
     * Called when ad fetch fails
     */
    fun onAdFetchFailed(code: DaroAdError) {}
    
    /**
     * Called when ad is displayed
     */
    fun onAdImpression() {}
    
    /**
     * Called when ad is clicked
     */
    fun onAdClick() {}
    
    /**
     * Called when ad is closed
     */
    fun onAdClosed() {}
}
