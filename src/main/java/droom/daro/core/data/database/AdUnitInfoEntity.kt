package droom.daro.core.data.database

/**
 * refreshInterval is nullable, so a missing interval stays distinct from zero.
 */
data class AdUnitInfoEntity(
    val daroAdUnitId: String,
    val mediationAdUnitId: String,
    val refreshInterval: Int?,
)
