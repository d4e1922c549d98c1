/*
 * Builds a GMA AdLoader per request with native ad options and one AdListener, and reports the
 * result to the Daro load listener. The loaded ad arrives in the forNativeAd callback, while
 * clicks and impressions arrive on the separate AdListener. A local variable captured by both
 * lambdas links them: it is filled when the ad loads and read when events fire.
 */
package droom.daro.mediation.a.nativead

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.mediation.adapter.model.AdLoadErrorWrapper
import droom.daro.mediation.adapter.model.AdResponseInfo
import droom.daro.mediation.adapter.network.AdRequestFactory
import droom.daro.mediation.loaders.SingleAdLoader

/**
 * Each loadAd call starts one GMA native request, with the AdChoices icon where the placement
 * says, and answers the loader once. Clicks and impressions come through the request's AdListener.
 */
class NativeAdLoader(
    context: Context,
    adUnit: DaroNativeAdUnit,
    private val adChoicePlacement: DaroNativeAdChoicePlacement,
) : SingleAdLoader<DaroNativeAd>(context, adUnit) {

    override fun loadAd(loader: DaroAdLoadListener<DaroNativeAd>, listener: DaroAdListener) {
        // Shared by the two callbacks below; it stays null if loading fails, and the click and
        // impression handlers then do nothing.
        var loadedAd: NativeAdWrapper? = null
        val options = NativeAdOptions.Builder()
            .setAdChoicesPlacement(
                when (adChoicePlacement) {
                    DaroNativeAdChoicePlacement.TOP_LEFT -> NativeAdOptions.ADCHOICES_TOP_LEFT
                    DaroNativeAdChoicePlacement.TOP_RIGHT -> NativeAdOptions.ADCHOICES_TOP_RIGHT
                    DaroNativeAdChoicePlacement.BOTTOM_RIGHT -> NativeAdOptions.ADCHOICES_BOTTOM_RIGHT
                    DaroNativeAdChoicePlacement.BOTTOM_LEFT -> NativeAdOptions.ADCHOICES_BOTTOM_LEFT
                }
            )
            .build()
        AdLoader.Builder(context, configId)
            .forNativeAd { nativeAd ->
                val ad = NativeAdWrapper(nativeAd, listener)
                // Stored before success is reported, so any click or impression after that point
                // finds the wrapper.
                loadedAd = ad
                loader.onAdLoadSuccess(ad, AdResponseInfo(nativeAd.responseInfo))
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loader.onAdLoadFail(AdLoadErrorWrapper(loadAdError))
                }

                override fun onAdClicked() {
                    loadedAd?.onClicked()
                }

                override fun onAdImpression() {
                    loadedAd?.onImpression()
                }
            })
            .withNativeAdOptions(options)
            .build()
            .loadAd(AdRequestFactory.buildAdRequest(context, adUnit))
    }
}
