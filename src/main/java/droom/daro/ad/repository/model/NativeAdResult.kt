/*
 * Outcome of a native ad load, carrying either the full DaroAdResponse or a DaroAdError.
 */
package droom.daro.ad.repository.model

import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.network.model.DaroAdResponse

/**
 * 네이티브 광고 결과
 */
sealed class NativeAdResult {
    data class Success(val response: DaroAdResponse) : NativeAdResult()
    data class Error(val error: DaroAdError) : NativeAdResult()
}
