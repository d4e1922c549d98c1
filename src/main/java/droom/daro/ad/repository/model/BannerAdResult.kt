/*
 * Holds a banner load outcome: either the parsed DaroAdResponse or a DaroAdError.
 */
package droom.daro.ad.repository.model

import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.network.model.DaroAdResponse

sealed class BannerAdResult {
    data class Success(val response: DaroAdResponse) : BannerAdResult()
    data class Error(val error: DaroAdError) : BannerAdResult()
}
