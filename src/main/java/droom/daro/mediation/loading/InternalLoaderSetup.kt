package droom.daro.mediation.loading

import droom.daro.loader.DaroDefaultAdLoader

internal class InternalLoaderSetup (private val loader: DaroDefaultAdLoader) {
    suspend fun run() {
        loader.internalSingleAdLoader = loader.buildInternalSingleLoader(
                loader.context,
                loader.defaultAdUnit
            )
        // loadingState turns true only after internalSingleAdLoader has been assigned.
        loader.loadingState.value = true
    }
}
