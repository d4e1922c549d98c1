package droom.daro.ad.core

/**
 * Common configuration for SDK
 */
object DaroConfig {
    // Retry settings
    const val MAX_RETRY_COUNT = 3
    const val RETRY_DELAY_MS = 1000L
    
    // Impression tracking settings
    const val IMPRESSION_VISIBILITY_THRESHOLD = 0.5f
    /**
     * Used with the threshold above: at least half the view must be visible at the start and at
     * the end of a 500 ms wait.
     */
    const val IMPRESSION_DURATION_MS = 500L
    
    // Interstitial settings
    const val INTERSTITIAL_CLOSE_DELAY_SECONDS = 5
    
    // Request settings
    const val OS = "android"
    const val DEVICE_TYPE = "PHONE"
    const val SOURCE = "daro bid sdk"
    
    // Network timeout
    const val DEFAULT_CONNECT_TIMEOUT_MS = 3000L
    const val DEFAULT_READ_TIMEOUT_MS = 3000L
    const val DEFAULT_WRITE_TIMEOUT_MS = 3000L
}
