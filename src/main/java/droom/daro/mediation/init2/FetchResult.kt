/*
 * Init outcome: no arguments means success, a message means failure.
 */
package droom.daro.mediation.init2

data class FetchResult(
    val isApiSuccess: Boolean,
    val errorMessage: String?,
) {
    constructor() : this(true, null)
    constructor(errorMessage: String?) : this(false, errorMessage)
}
