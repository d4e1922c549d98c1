/*
 * Bridges a Google Mobile Ads mediation native request to a DaroNativeAdLoader, without
 * implementing a mediation ad interface itself. loadAd fails at once if the server parameters give
 * no ad unit id. Otherwise it builds a loader with two handlers: a failure-only listener that
 * reports to mediationAdLoadCallback, and a forNativeAd handler that wraps the ad in a
 * DaroNativeAdMapper. The mapper is passed to onSuccess, and the returned callback is stored in
 * nativeAdCallback. Clicks, closes and impressions reach the mapper's eventListener, which
 * forwards them to that stored callback.
 */
package droom.daro.ad.adapter

import android.util.Log
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import droom.daro.ad.adapter.nativead.DaroNativeAdMapper
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.nativead.DaroNativeAdLoader

/**
 * 네이티브 광고 맞춤 이벤트입니다.
 */
class DaroNativeCustomEventLoader(
    private val mediationNativeAdConfiguration: MediationNativeAdConfiguration,
    private val mediationAdLoadCallback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
) {
    /**
     * Set inside the forNativeAd handler. eventListener reads it only when an event fires, so
     * events that come after success are forwarded.
     */
    private var nativeAdCallback: MediationNativeAdCallback? = null
    
    /**
     * A missing "parameter" key yields "", which loadAd treats as a failure.
     */
    private fun getAdUnitId(): String {
        return mediationNativeAdConfiguration.serverParameters.getString("parameter") ?: ""
    }

    /**
     * 네이티브 광고를 로드합니다.
     */
    fun loadAd() {
        val adUnitId = getAdUnitId()
        
        // For example, an absent key gives "", so onFailure is called and no loader is built.
        if (adUnitId.isEmpty()) {
            mediationAdLoadCallback.onFailure("Ad unit ID is empty")
            return
        }

        // DaroAdListener 구현 - 수신 이벤트만 정의
        val eventListener = object : DaroAdListener {
            override fun onAdFetchSucceeded() {
                Log.d(TAG, "Native ad fetch succeeded in listener")
            }
            
            // Fetch failures reach the mediation layer through the listener given to
            // withAdListener below.
            override fun onAdFetchFailed(code: DaroAdError) {
                // 로더 콜백으로 대체
            }
            
            // A click is forwarded as opened, left application, then clicked. Each call is skipped
            // while nativeAdCallback is still null.
            override fun onAdClick() {
                Log.d(TAG, "Native ad was clicked")
                // 어댑터 콜백 처리
                nativeAdCallback?.onAdOpened()
                nativeAdCallback?.onAdLeftApplication()
                nativeAdCallback?.reportAdClicked()
            }
            
            override fun onAdClosed() {
                Log.d(TAG, "Native ad was closed")
                // 어댑터 콜백 처리
                nativeAdCallback?.onAdClosed()
            }
            
            override fun onAdImpression() {
                Log.d(TAG, "Native ad impression recorded")
                // 어댑터 콜백 처리
                nativeAdCallback?.reportAdImpression()
            }
        }
        
        // DaroNativeAdLoader 생성 및 로드
        DaroNativeAdLoader.Builder(
            mediationNativeAdConfiguration.context,
            adUnitId
        )
            .withAdListener(object : DaroAdListener {
                // Only failures are overridden here. The failure message sent to the mediation
                // layer is the error's name.
                override fun onAdFetchFailed(code: DaroAdError) {
                    // 로더 콜백으로 실패 전달
                    mediationAdLoadCallback.onFailure(code.name)
                }
            })
            .forNativeAd { nativeAd ->
                // DaroNativeAd를 DaroNativeAdMapper로 변환하고 콜백 전달
                val mediationNativeAd = DaroNativeAdMapper(
                    mediationNativeAdConfiguration.context,
                    nativeAd,
                    eventListener
                )
                
                // AdMob에 콜백 전달
                nativeAdCallback = mediationAdLoadCallback.onSuccess(mediationNativeAd)
            }
            .build()
            .loadAd()
    }

    companion object {
        private const val TAG = "DaroNativeCustomEventLoader"
    }
}
