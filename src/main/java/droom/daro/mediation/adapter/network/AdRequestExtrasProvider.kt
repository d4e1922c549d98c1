/*
 * A null result means no extras for that ad unit; otherwise the Class is the key for the Bundle.
 */
package droom.daro.mediation.adapter.network

import android.content.Context
import android.os.Bundle
import droom.daro.core.adunit.DaroDefaultAdUnit

/**
 * A network that adds its extras bundle (keyed by its adapter class) to AdMob requests.
 */
interface AdRequestExtrasProvider {
    fun getNetworkExtras(context: Context, adUnit: DaroDefaultAdUnit): Pair<Class<*>, Bundle>?
}
