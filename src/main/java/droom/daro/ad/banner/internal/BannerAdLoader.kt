/*
 * Starts a banner fetch for a unit id and type on a main-thread coroutine and passes the result on
 * to the caller's callback through fetchBannerAd.
 */
package droom.daro.ad.banner.internal

import android.content.Context
import droom.daro.ad.banner.DaroBannerType
import droom.daro.ad.repository.DaroRemoteRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BannerAdLoader(
    internal val context: Context,
    internal val repository: DaroRemoteRepository
) {

    /**
     * 지정된 타입의 배너 광고를 로드합니다.
     *
     * @param adUnitId 광고 단위 ID
     * @param adType 광고 타입
     * @param callback 결과 콜백
     */
    fun loadAd(
        adUnitId: String,
        adType: DaroBannerType,
        callback: (BannerAdLoadResult) -> Unit
    ) {
        // Each call builds its own scope on Dispatchers.Main, so loadAd returns at once and the
        // fetch begins on the main thread.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            fetchBannerAd(adUnitId, adType, callback)
        }
    }
}
