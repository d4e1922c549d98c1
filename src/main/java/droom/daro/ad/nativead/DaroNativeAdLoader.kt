package droom.daro.ad.nativead

import android.content.Context
import droom.daro.ad.DaroSdk
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.nativead.internal.NativeResponseParser
import droom.daro.ad.network.model.DaroAdResponse
import droom.daro.ad.repository.DaroRemoteRepository
import droom.daro.ad.repository.model.AdInfo
import droom.daro.ad.repository.model.NativeAdResult
import droom.daro.loader.bid.nativead.NativeAdFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Built only through Builder. Listener and callback are both optional, so a loader without them
 * gives no result.
 */
class DaroNativeAdLoader private constructor(
    internal val context: Context,
    internal val adUnitId: String,
    internal val adListener: DaroAdListener?,
    internal val callback: ((DaroNativeAd) -> Unit)?,
) {
    internal val repository: DaroRemoteRepository by lazy { DaroSdk.getDefaultRepository() }

    /**
     * Only the first bid is used. Any exception thrown here is caught by NativeAdFetcher and
     * reported as PARSING_ERROR.
     */
    internal fun parseNativeAd(success: NativeAdResult.Success): DaroNativeAd {
        val bidResponse = success.response

        // Validate bidResponse has bids
        if (bidResponse.bids.isEmpty()) {
            throw IllegalStateException("No bids available in response")
        }

        // Get first bid
        val bid = bidResponse.bids.first()

        // Check if adMarkup is Native (sealed class)
        val adMarkup = bid.adMarkup as? DaroAdResponse.AdMarkup.Native
            ?: throw IllegalArgumentException(
                "Invalid markup type for native ad: ${bid.adMarkup::class.simpleName}"
            )

        // Wraps extraction failures so every parse error surfaces as IllegalStateException with
        // the cause kept.
        try {
            // Access the nativeAd property from the sealed class
            val nativeAd = adMarkup.nativeAd

            // Null tracker arrays become empty lists, so reporting never receives a null list.
            return with(NativeResponseParser) { DaroNativeAd(
                // Text fields
                headLine = nativeAd.extractHeadline(),
                body = nativeAd.extractBody(),
                ctaText = nativeAd.extractCtaText(),
                advertiser = nativeAd.extractAdvertiser(),
                rating = nativeAd.extractRating(),
                price = nativeAd.extractPrice(),
                store = nativeAd.extractStore(),

                // Image fields
                icon = nativeAd.extractIconImage()?.let {
                    // Only the URL is carried over from the parsed image asset.
                    DaroNativeImage(
                        imageUri = it.url,
                    )
                },
                mainImage = nativeAd.extractMainImage()?.let {
                    DaroNativeImage(
                        imageUri = it.url,
                    )
                },

                // Media field (video/image)
                media = nativeAd.extractVideo()?.let {
                    // Store the VAST tag as media data
                    DaroNativeMedia(data = it.vasttag)
                },

                // Click URL - note it's in link object, not at top level
                clickUrl = nativeAd.link.url,

                // Tracking URLs - use arrays from response
                impressionTrackingUrls = nativeAd.imptrackers ?: emptyList(),
                clickTrackingUrls = nativeAd.link.clicktrackers ?: emptyList(),

                // Ad info
                adInfo = AdInfo(
                    bidAdId = bid.bidAdId,
                    impId = bid.impressionId,
                    bidCurrency = bid.bidCurrency,
                    bidId = bid.id,
                    bidPrice = bid.bidPrice,
                    bidderName = bid.bidderName,
                    burl = bid.burl,
                ),
                adUnitId = adUnitId,
                adListener = adListener
            ) }
        } catch (e: Exception) {
            throw IllegalStateException(
                "Failed to parse native ad response: ${e.message}",
                e
            )
        }
    }

    /**
     * Load native ad
     */
    fun loadAd() {
        // Without initialization the failure is reported synchronously, and it is silent when no
        // listener is set.
        if (!DaroSdk.isInitialized()) {
            adListener?.onAdFetchFailed(DaroAdError.SDK_NOT_INITIALIZED)
            return
        }

        // Runs on Main in a scope that is not kept, so the load is not tied to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            // Fetch the ad, parse it and hand it to the callback
            NativeAdFetcher(this@DaroNativeAdLoader).fetch()
        }
    }

    /**
     * Setters return this for chaining, and a later call overwrites an earlier value.
     */
    class Builder(
        private val context: Context,
        private val adUnitId: String,
    ) {
        private var adListener: DaroAdListener? = null

        private var callback: ((DaroNativeAd) -> Unit)? = null

        /**
         * Set callback for loaded native ad
         */
        fun forNativeAd(callback: (DaroNativeAd) -> Unit): Builder {
            this.callback = callback
            return this
        }

        /**
         * Set ad listener
         */
        fun withAdListener(adListener: DaroAdListener): Builder {
            this.adListener = adListener
            return this
        }

        /**
         * Build loader
         */
        fun build(): DaroNativeAdLoader {
            return DaroNativeAdLoader(context, adUnitId, adListener, callback)
        }
    }
}
