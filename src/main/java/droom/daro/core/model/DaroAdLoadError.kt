/*
 * Describes a failed ad load by network, latency, error code and message.
 */
package droom.daro.core.model

abstract class DaroAdLoadError {

    /**
     * Nullable because networkName may be absent.
     */
    internal val adNetworkName: String?
        get() = networkName

    abstract val networkName: String?
    abstract val latency: Int
    abstract val code: Int
    abstract val message: String

    companion object {
        private const val INVALID_AD_LOAD_ERROR_CODE: Int = -1
    }
}
