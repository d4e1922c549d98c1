package droom.daro.loader.bid.nativead

import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.nativead.DaroNativeAdLoader
import droom.daro.ad.repository.model.NativeAdResult
import kotlinx.coroutines.CancellationException

/**
 * 네이티브 광고 패칭 담당
 *
 * 네트워크 요청, 데이터 파싱, 콜백/리스너 호출을 담당
 */
internal class NativeAdFetcher(
    private val loader: DaroNativeAdLoader,
) {
    /**
     * 네이티브 광고 패칭 프로세스 시작
     *
     * 레포지토리를 통해 광고 데이터를 로드하고, 성공 시 파싱 후 콜백 호출,
     * 실패 시 에러 처리를 수행
     */
    suspend fun fetch() {
        // Any exception from loading, parsing, the callback or the listener is reported as
        // PARSING_ERROR; a cancelled fetch reports nothing.
        try {
            val result = loader.repository.loadNativeAd(loader.context, loader.adUnitId)
            when (result) {
                is NativeAdResult.Success -> {
                    val nativeAd = loader.parseNativeAd(result)
                    // The callback runs before onAdFetchSucceeded; a null callback or listener is
                    // skipped.
                    loader.callback?.invoke(nativeAd)
                    loader.adListener?.onAdFetchSucceeded()
                }

                is NativeAdResult.Error -> {
                    loader.adListener?.onAdFetchFailed(result.error)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            loader.adListener?.onAdFetchFailed(DaroAdError.PARSING_ERROR)
        }
    }
}
