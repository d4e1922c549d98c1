/*
 * Result of a banner fetch: Success carries the HTML to render together with its ad info, unit id
 * and raw response, while Error carries only the error.
 */
package droom.daro.ad.banner.internal

import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.network.model.DaroAdResponse
import droom.daro.ad.repository.model.AdInfo

sealed class BannerAdLoadResult {
    data class Success(
        val htmlContent: String,
        val adInfo: AdInfo,
        val adUnitId: String,
        val response: DaroAdResponse
    ) : BannerAdLoadResult()

    data class Error(val error: DaroAdError) : BannerAdLoadResult()
}
