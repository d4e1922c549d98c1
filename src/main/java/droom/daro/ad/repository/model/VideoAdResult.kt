/*
 * Outcome of a video ad load: Success wraps the response and Error wraps a DaroAdError.
 */
package droom.daro.ad.repository.model

import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.network.model.DaroAdResponse

/**
 * 비디오 광고 결과
 */
sealed class VideoAdResult {
    data class Success(val response: DaroAdResponse) : VideoAdResult()
    data class Error(val error: DaroAdError) : VideoAdResult()
}
