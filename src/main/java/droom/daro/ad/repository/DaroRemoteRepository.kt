/*
 * Defines the suspend contract for loading banner, native and video ads by ad unit and for
 * reporting impressions and clicks. Loads return a format-specific sealed result holding Success
 * or Error, and reports return a Boolean. reportImpression also declares
 * PackageManager.NameNotFoundException for Java callers.
 */
package droom.daro.ad.repository

import android.content.Context
import android.content.pm.PackageManager
import droom.daro.ad.core.model.DaroAdType
import droom.daro.ad.repository.model.AdInfo
import droom.daro.ad.repository.model.BannerAdResult
import droom.daro.ad.repository.model.NativeAdResult
import droom.daro.ad.repository.model.VideoAdResult

/**
 * Only the banner request takes a width and height.
 */
interface DaroRemoteRepository {

    /** 배너 광고를 요청합니다. */
    suspend fun requestBannerAd(
        context: Context,
        adUnitId: String,
        width: Int,
        height: Int
    ): BannerAdResult

    /** 네이티브 광고를 요청합니다. */
    suspend fun loadNativeAd(
        context: Context,
        adUnitId: String
    ): NativeAdResult

    /** 비디오 광고를 요청합니다. */
    suspend fun loadVideoAd(
        context: Context,
        adUnitId: String
    ): VideoAdResult

    /** 광고 노출 리포트를 전송합니다. */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun reportImpression(
        context: Context,
        adUnitId: String,
        adType: DaroAdType,
        adInfo: AdInfo
    ): Boolean

    /** 광고 클릭 리포트를 전송합니다. */
    suspend fun reportClick(
        context: Context,
        adUnitId: String,
        adType: DaroAdType,
        adInfo: AdInfo
    ): Boolean
}
