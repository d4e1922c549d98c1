package droom.daro.core.model

/**
 * Why an ad could not be shown.
 */
data class DaroAdDisplayFailError(val message: String)
