/*
 * Holds the network name and latency reported for an ad, plus a shared EMPTY instance.
 */
package droom.daro.core.model

import droom.daro.mediation.adunit.EmptyAdInfo

abstract class DaroAdInfo {

    /**
     * Internal alias that reads networkName on each access.
     */
    internal val adNetworkName: String
        get() = networkName

    abstract val networkName: String
    abstract val latency: Int

    companion object {
        @JvmField
        val EMPTY: DaroAdInfo = EmptyAdInfo()
    }
}
