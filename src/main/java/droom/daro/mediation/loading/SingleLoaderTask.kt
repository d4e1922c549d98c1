/*
 * Hands InternalLoaderSetup's run for this loader to DaroInitializer.runWhenInitialized, which
 * sets when the internal loader is built.
 */
package droom.daro.mediation.loading

import droom.daro.core.adunit.DaroDefaultAdUnit
import droom.daro.core.model.DaroAd
import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.init.DaroInitializer

internal class SingleLoaderTask<T : DaroDefaultAdUnit, Ad : DaroAd<*>> (private val loader: DaroDefaultAdLoader<T, Ad, *>) {
    suspend fun run() {
        DaroInitializer.runWhenInitialized(InternalLoaderSetup(loader)::run)
    }
}
