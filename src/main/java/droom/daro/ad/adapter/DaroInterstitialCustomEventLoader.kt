/*
 * Bridges a Google Mobile Ads mediation interstitial request to a DaroInterstitialAdLoader. loadAd
 * reads the ad unit id from the server parameters, creates the loader with the adapter's listener
 * and starts loading. Success and failure go to mediationAdLoadCallback. On success the returned
 * MediationInterstitialAdCallback is kept so that clicks, closes and impressions reach the
 * mediation layer. showAd relies on the loader created by loadAd, so the two must be called in
 * that order.
 */
package droom.daro.ad.adapter

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.interstitial.DaroInterstitialAdLoader

/**
 * 전면광고 맞춤 이벤트입니다.
 */
class DaroInterstitialCustomEventLoader(
    private val mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
    private val mediationAdLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
) : MediationInterstitialAd {
    /**
     * Replaced on every loadAd call; showAd uses whichever loader was created last.
     */
    private var daroInterstitialAdLoader: DaroInterstitialAdLoader? = null
    /**
     * Null until a fetch succeeds, so events before that are silently skipped.
     */
    private var interstitialAdCallback: MediationInterstitialAdCallback? = null

    /**
     * DaroAdListener 구현
     */
    private val adListener = object : DaroAdListener {
        override fun onAdFetchSucceeded() {
            Log.d(TAG, "Received the interstitial ad.")

            // The returned callback must be kept, because every later event is forwarded through
            // it.
            interstitialAdCallback =
                mediationAdLoadCallback.onSuccess(this@DaroInterstitialCustomEventLoader)
        }

        override fun onAdFetchFailed(code: DaroAdError) {
            Log.e(TAG, "Failed to fetch the interstitial ad. code=${code}")
            mediationAdLoadCallback.onFailure("DaroAdError: $code")
        }

        override fun onAdClick() {
            Log.d(TAG, "The interstitial ad was clicked.")
            // A click is reported as three calls in this order: opened, left application, clicked.
            interstitialAdCallback?.onAdOpened()
            interstitialAdCallback?.onAdLeftApplication()
            interstitialAdCallback?.reportAdClicked()
        }

        override fun onAdClosed() {
            Log.d(TAG, "The interstitial ad was closed.")
            interstitialAdCallback?.onAdClosed()
        }

        override fun onAdImpression() {
            Log.d(TAG, "The interstitial ad was impressed.")

            interstitialAdCallback?.reportAdImpression()
        }
    }

    /**
     * 전면광고를 로드합니다.
     */
    fun loadAd() {

        Log.i(TAG, "Begin loading interstitial ad.")

        // server parameter에서 광고 단위 ID를 가져옵니다.
        val adUnitId =
            mediationInterstitialAdConfiguration.serverParameters.getString(
                "parameter",
            ) ?: ""
        // If "parameter" is absent, an empty id is still used to build the loader.
        Log.i(TAG, "Received ad unit id: $adUnitId.")


        // The listener is passed at construction, so it is in place before loadAd can report a
        // result.
        daroInterstitialAdLoader = DaroInterstitialAdLoader(
            mediationInterstitialAdConfiguration.context,
            adUnitId,
            adListener
        )

        // 전면광고를 로드합니다.
        daroInterstitialAdLoader?.loadAd()
    }

    /**
     * 전면광고를 표시합니다.
     */
    override fun showAd(context: Context) {
        Log.i(TAG, "Show interstitial ad.")

        // interstial 의 show 를 호출합니다.
        daroInterstitialAdLoader?.show()

    }

    companion object {
        private const val TAG = "DaroInterstitialCustomEventLoader"
    }
}
