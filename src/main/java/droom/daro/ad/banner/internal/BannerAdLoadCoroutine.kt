/*
 * Loads one banner ad through the loader's repository at the banner type's width and height and
 * turns the outcome into a BannerAdLoadResult passed to the callback. Only the first bid is used,
 * and its markup must be a banner; its HTML and bid fields become the success result, along with
 * the ad unit id and the full response. Repository errors pass their own error code through
 * unchanged.
 */
package droom.daro.ad.banner.internal

import droom.daro.ad.banner.DaroBannerType
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.network.model.DaroAdResponse
import droom.daro.ad.repository.model.AdInfo
import droom.daro.ad.repository.model.BannerAdResult
import kotlinx.coroutines.CancellationException

/**
 * Banner ad loading coroutine function
 */
internal suspend fun BannerAdLoader.fetchBannerAd(
    adUnitId: String,
    bannerType: DaroBannerType,
    callback: (BannerAdLoadResult) -> Unit
) {
    // Any exception from the request or from reading the response is reported as PARSING_ERROR, so
    // the caller gets an error result instead of an exception; a cancelled load reports nothing.
    try {
        val result = repository.requestBannerAd(
            context,
            adUnitId,
            bannerType.width,
            bannerType.height
        )
        
        when (result) {
            is BannerAdResult.Success -> {
                // Later bids are ignored; an empty bid list gives INVALID_MARKUP, the same as
                // markup that is not a banner.
                val firstBid = result.response.bids.firstOrNull()
                if (firstBid != null) {
                    val adMarkup = firstBid.adMarkup
                    if (adMarkup is DaroAdResponse.AdMarkup.Banner) {
                        val adInfo = AdInfo(
                            bidAdId = firstBid.bidAdId,
                            impId = firstBid.impressionId,
                            bidCurrency = firstBid.bidCurrency,
                            bidId = firstBid.id,             // bid.id -> bidId
                            bidPrice = firstBid.bidPrice,
                            bidderName = firstBid.bidderName,
                            burl = firstBid.burl
                        )
                        callback(BannerAdLoadResult.Success(adMarkup.html, adInfo, adUnitId, result.response))
                    } else {
                        callback(BannerAdLoadResult.Error(DaroAdError.INVALID_MARKUP))
                    }
                } else {
                    callback(BannerAdLoadResult.Error(DaroAdError.INVALID_MARKUP))
                }
            }
            is BannerAdResult.Error -> {
                callback(BannerAdLoadResult.Error(result.error))
            }
        }
    } catch (e: CancellationException) {
        // This must come before the Exception catch, since CancellationException is an Exception
        // and would otherwise be turned into an error callback and stop cancellation from
        // propagating.
        throw e
    } catch (e: Exception) {
        callback(BannerAdLoadResult.Error(DaroAdError.PARSING_ERROR))
    }
}
