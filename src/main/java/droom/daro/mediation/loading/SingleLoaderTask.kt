package droom.daro.mediation.loading

import droom.daro.loader.DaroDefaultAdLoader
import droom.daro.mediation.init.DaroInitializer

internal class SingleLoaderTask (private val loader: DaroDefaultAdLoader) {
    suspend fun run() {
        // The loader setup runs only once DaroInitializer reports that initialization is done.
        DaroInitializer.runWhenInitialized(InternalLoaderSetup(loader)::run)
    }
}
