/*
 * Bridges a Google Mobile Ads mediation banner request to a DaroBannerAdView. The mediation layer
 * calls loadAd first, which reads the ad unit id, builds the view, picks a banner type from the
 * requested size, attaches the listener and starts the load. The listener reports the result to
 * mediationAdLoadCallback. On success it keeps the returned MediationBannerAdCallback, and later
 * click, close and impression events are forwarded to it. getView hands back the view built in
 * loadAd, so it depends on loadAd having run.
 */
package droom.daro.ad.adapter

import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import droom.daro.ad.banner.DaroBannerAdView
import droom.daro.ad.banner.DaroBannerType
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError

class DaroBannerCustomEventLoader  (
    val mediationBannerAdConfiguration: MediationBannerAdConfiguration,
    val mediationAdLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
) : MediationBannerAd {
    /**
     * Assigned in loadAd before the load starts, so getView can return it once success is
     * reported.
     */
    private var adView: DaroBannerAdView? = null

    /**
     * Stays null until onAdFetchSucceeded, so any event arriving before success is dropped by the
     * safe calls below.
     */
    private var bannerAdCallback: MediationBannerAdCallback? = null


    /**
     * 광고 로딩 및 콜백 처리를 담당하는 DaroSDK 리스너입니다.
     */
    private val adListener = object : DaroAdListener {
        override fun onAdFetchSucceeded() {
            Log.d(TAG, "Received the banner ad.")
            // The callback that onSuccess returns is the only channel for later events, so it must
            // be stored here.
            bannerAdCallback = mediationAdLoadCallback
                .onSuccess(this@DaroBannerCustomEventLoader)
        }

        override fun onAdFetchFailed(code: DaroAdError) {
            Log.e(TAG, "Failed to fetch the banner ad. code=${code}")
            mediationAdLoadCallback.onFailure("DaroAdError: $code")
        }

        override fun onAdClick() {
            Log.d(TAG, "The banner ad was clicked.")
            // One click is reported to the mediation layer as three signals in this order: opened,
            // left application, clicked.
            bannerAdCallback?.onAdOpened()
            bannerAdCallback?.onAdLeftApplication()
            bannerAdCallback?.reportAdClicked()
        }

        override fun onAdClosed() {
            Log.d(TAG, "The banner ad was closed.")
            bannerAdCallback?.onAdClosed()
        }

        override fun onAdImpression() {
            Log.d(TAG, "The banner ad was impressed.")
            bannerAdCallback?.reportAdImpression()
        }
    }

    /**
     * 광고를 로드합니다.
     * 로드가 완료되거나 실패하면 [mediationAdLoadCallback]이 호출됩니다.
     */
    fun loadAd() {

        Log.i(TAG, "Begin loading banner ad.")

        // server parameter에서 필요한 정보를 가져옵니다.
        val adUnitId =
            mediationBannerAdConfiguration.serverParameters.getString(
                "parameter"
            ) ?: ""
        // A missing "parameter" key gives an empty id here, and it is still passed to the view's
        // loadAd.
        Log.i(TAG, "Received ad unit id: $adUnitId.")

        val context = mediationBannerAdConfiguration.context

        // Banner View를 생성합니다.
        val bannerView = DaroBannerAdView(context)
        adView = bannerView

        // 설정된 광고 사이즈와 배너 유형을 매핑합니다.
        val bannerType = when (mediationBannerAdConfiguration.adSize) {
            // Only MEDIUM_RECTANGLE becomes MREC; BANNER and every other requested size, such as a
            // leaderboard, fall back to BANNER.
            AdSize.MEDIUM_RECTANGLE -> DaroBannerType.MREC  // 300x250 -> MREC
            AdSize.BANNER -> DaroBannerType.BANNER          // 320x50 -> BANNER
            else -> DaroBannerType.BANNER                  // 그 외 -> BANNER
        }

        // The listener is attached before loadAd so that a result reported during loading reaches
        // it.
        bannerView.setAdListener(adListener)
        // 광고를 로딩하려시도합니다.
        bannerView.loadAd(adUnitId, bannerType)
    }

    override fun getView(): View {
        // Throws a NullPointerException if called before loadAd has created the view.
        return adView!!
    }

    companion object {
        private const val TAG = "DaroBannerCustomEventLoader"
    }
}
