/*
 * Creates one GMA AdView per request and connects its AdListener to two sides: load results go to
 * the Daro load listener, while clicks and impressions go to the BannerAdWrapper. The wrapper is
 * built before loading so the same listener object can reach it for later events. A failed view is
 * destroyed before the failure is reported.
 */
package droom.daro.mediation.a.banner

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroBannerSize
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.adapter.model.AdLoadErrorWrapper
import droom.daro.mediation.adapter.model.AdResponseInfo
import droom.daro.mediation.adapter.network.AdRequestFactory
import droom.daro.mediation.loaders.SingleAdLoader

/**
 * Each loadAd call loads one GMA AdView of the unit's size (320x50 or, for MREC, 300x250) and
 * answers the loader once with it as a DaroViewAd.
 */
class BannerAdLoader(
    context: Context,
    private val bannerAdUnit: DaroBannerAdUnit,
) : SingleAdLoader<DaroViewAd>(context, bannerAdUnit) {

    override fun loadAd(loader: DaroAdLoadListener<DaroViewAd>, listener: DaroAdListener) {
        val adView = AdView(context)
        adView.adUnitId = configId
        // Any size other than MREC falls back to AdSize.BANNER.
        adView.setAdSize(if (bannerAdUnit.bannerSize == DaroBannerSize.MREC) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER)
        // The loader's listener becomes the wrapper's event-log listener; the app's own listener
        // is set on the wrapper later through setListener.
        val viewAd = BannerAdWrapper(adView, listener)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                loader.onAdLoadSuccess(viewAd, AdResponseInfo(adView.responseInfo))
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                adView.destroy()
                loader.onAdLoadFail(AdLoadErrorWrapper(loadAdError))
            }

            override fun onAdClicked() {
                viewAd.onClicked()
            }

            override fun onAdImpression() {
                viewAd.onImpression()
            }
        }
        // The listener is attached before loadAd, so no load callback can arrive without it.
        adView.loadAd(AdRequestFactory.buildAdRequest(context, adUnit))
    }
}
