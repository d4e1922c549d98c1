/*
 * Passes a single load straight to the loader's loadAdOnceInternal.
 */
package droom.daro.mediation.loading

import droom.daro.loader.DaroAdLoader

internal class LoadAdOnceTask (private val loader: DaroAdLoader<*, *, *>) {
    suspend fun run() {
        loader.loadAdOnceInternal()
    }
}
