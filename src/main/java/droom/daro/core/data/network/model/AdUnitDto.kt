/*
 * Pairs a daro ad unit id with a mediation ad unit id and an optional refresh interval.
 */
package droom.daro.core.data.network.model

import kotlinx.serialization.Serializable

/**
 * Because every field has a default, decoding accepts JSON missing any key, and an absent
 * refreshInterval stays null.
 */
@Serializable
data class AdUnitDto(
    val daroAdUnitId: String = "",
    val mediationAdUnitId: String = "",
    val refreshInterval: Int? = null,
)
