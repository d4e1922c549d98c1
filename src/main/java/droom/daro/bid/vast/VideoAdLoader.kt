/*
 * Requests a video ad from the loader's repository, wraps the first bid's VAST XML in a
 * DaroInterstitialAd, stores it on the loader and notifies the listener, then the callback; any
 * other outcome reports a fetch failure instead.
 */
package droom.daro.bid.vast

import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.interstitial.DaroInterstitialAd
import droom.daro.ad.interstitial.DaroInterstitialAdLoader
import droom.daro.ad.network.model.DaroAdResponse
import droom.daro.ad.repository.model.AdInfo
import droom.daro.ad.repository.model.VideoAdResult

/**
 * 비디오(VAST) 광고 로더
 *
 * load() 메소드에서 동영상 광고 처리 담당
 */
internal class VideoAdLoader(
    private val loader: DaroInterstitialAdLoader,
    private val callback: (ad: DaroInterstitialAd) -> Unit,
) {
    /**
     * 동영상 광고 로딩
     */
    suspend fun load() {
        when (val result = loader.repository.loadVideoAd(loader.context, loader.adUnitId)) {
            is VideoAdResult.Success -> {
                // Only the first bid is used; an empty bid list is reported as NO_FILL, and the
                // method returns before building anything.
                val bid = result.response
                    .bids
                    .firstOrNull()
                    ?: run {
                        loader.adListener.onAdFetchFailed(DaroAdError.NO_FILL)
                        return
                    }

                val adInfo = AdInfo(
                    bid.bidAdId,
                    bid.impressionId,
                    bid.bidCurrency,
                    bid.id,
                    bid.bidPrice,
                    bid.bidderName,
                    bid.burl,
                )

                when (val adMarkup = bid.adMarkup) {
                    is DaroAdResponse.AdMarkup.Video -> {
                        val ad = DaroInterstitialAd(
                            loader.adUnitId,
                            adInfo,
                            adMarkup.vastXml,
                            loader.adListener,
                        )
                        // The ad is set on the loader before onAdFetchSucceeded and the callback
                        // run.
                        loader.loadedAd = ad

                        loader.adListener.onAdFetchSucceeded()
                        callback.invoke(ad)
                    }

                    is DaroAdResponse.AdMarkup.Native,
                    is DaroAdResponse.AdMarkup.Banner,
                    -> {
                        // Native or banner markup in a video response is treated as no fill, the
                        // same as an empty bid list.
                        loader.adListener.onAdFetchFailed(DaroAdError.NO_FILL)
                        return
                    }
                }
            }

            is VideoAdResult.Error -> {
                // Repository errors pass through to the listener unchanged.
                loader.adListener.onAdFetchFailed(result.error)
            }
        }
    }
}
