/*
 * Adapts the Google Mobile Ads app-open load to the SDK's SingleAdLoader: loadAd requests an ad
 * for the loader's configId and reports to the given load listener exactly one result, a wrapped
 * ad with its response info or a wrapped error.
 */
package droom.daro.mediation.a.appopen

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.mediation.adapter.model.AdLoadErrorWrapper
import droom.daro.mediation.adapter.model.AdResponseInfo
import droom.daro.mediation.adapter.network.AdRequestFactory
import droom.daro.mediation.loaders.SingleAdLoader

/**
 * Each loadAd call starts one GMA app-open request and answers the loader once.
 */
class AppOpenAdLoader(
    context: Context,
    adUnit: DaroAppOpenAdUnit,
) : SingleAdLoader<DaroAppOpenAd>(context, adUnit) {

    /**
     * Nothing is cached here, so each call starts a fresh request.
     */
    override fun loadAd(loader: DaroAdLoadListener<DaroAppOpenAd>, listener: DaroAdListener) {
        AppOpenAd.load(
            context, configId, AdRequestFactory.buildAdRequest(context, adUnit),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // The library's LoadAdError is wrapped, so the loader sees only the SDK's
                    // error type.
                    loader.onAdLoadFail(AdLoadErrorWrapper(loadAdError))
                }

                override fun onAdLoaded(appopenAd: AppOpenAd) {
                    // The event-log listener goes into the wrapper with the ad, which routes later
                    // clicks and impressions to it.
                    loader.onAdLoadSuccess(
                        AppOpenAdWrapper(appopenAd, listener),
                        AdResponseInfo(appopenAd.responseInfo)
                    )
                }
            }
        )
    }
}
