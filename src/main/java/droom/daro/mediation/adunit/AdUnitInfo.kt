/*
 * Pairs a mediation ad unit id with a refresh interval that may be null.
 */
package droom.daro.mediation.adunit

internal data class AdUnitInfo(
    val mediationAdUnitId: String,
    val refreshInterval: Int?,
)
