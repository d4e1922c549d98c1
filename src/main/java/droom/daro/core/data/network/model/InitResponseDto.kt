/*
 * Serializable init response; missing adUnits become null, mediationPlatform empty, feeRate zero.
 */
package droom.daro.core.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class InitResponseDto(
    val adUnits: List<AdUnitDto>? = null,
    val mediationPlatform: String = "",
    val feeRate: Float = 0f,
)
