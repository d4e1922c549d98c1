/*
 * Load-failure reasons passed to onAdFetchFailed; BidExample prints them by constant name.
 */
package droom.daro.ad.core.model

/**
 * Why an ad could not be loaded, as handed to DaroAdListener.onAdFetchFailed.
 */
enum class DaroAdError {
    NO_FILL,
    NETWORK_ERROR,
    INTERNAL_ERROR,
    PARSING_ERROR,
    INVALID_MARKUP,
    SDK_NOT_INITIALIZED,
}
