/*
 * Requests an interstitial through the static InterstitialAd.load and reports the result to the
 * Daro load listener. No ad object exists until the callback, so the InterstitialAdWrapper is
 * built only on success and installs its own full-screen callbacks; on failure the loader receives
 * just the wrapped LoadAdError.
 */
package droom.daro.mediation.a.interstitial

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.mediation.adapter.model.AdLoadErrorWrapper
import droom.daro.mediation.adapter.model.AdResponseInfo
import droom.daro.mediation.adapter.network.AdRequestFactory
import droom.daro.mediation.loaders.SingleAdLoader

/**
 * Each loadAd call starts one GMA interstitial request and answers the loader once.
 */
class InterstitialAdLoader(
    context: Context,
    adUnit: DaroInterstitialAdUnit,
) : SingleAdLoader<DaroInterstitialAd>(context, adUnit) {

    /**
     * The listener given here becomes the wrapper's event-log listener; the app's listener is
     * attached afterwards through setListener.
     */
    override fun loadAd(loader: DaroAdLoadListener<DaroInterstitialAd>, listener: DaroAdListener) {
        InterstitialAd.load(
            context, configId, AdRequestFactory.buildAdRequest(context, adUnit),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loader.onAdLoadFail(AdLoadErrorWrapper(loadAdError))
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // Response info is read from the loaded ad, giving the latency and network
                    // name reported with the success.
                    loader.onAdLoadSuccess(
                        InterstitialAdWrapper(interstitialAd, listener),
                        AdResponseInfo(interstitialAd.responseInfo)
                    )
                }
            }
        )
    }
}
