/*
 * Builds the loader's internal single-ad loader from its context and default ad unit, then sets
 * loadingState to true.
 */
package droom.daro.mediation.loading

import droom.daro.core.adunit.DaroDefaultAdUnit
import droom.daro.core.model.DaroAd
import droom.daro.loader.DaroDefaultAdLoader

internal class InternalLoaderSetup<T : DaroDefaultAdUnit, Ad : DaroAd<*>> (private val loader: DaroDefaultAdLoader<T, Ad, *>) {
    suspend fun run() {
        loader.internalSingleAdLoader = loader.buildInternalSingleLoader(
                loader.context,
                loader.defaultAdUnit
            )
        // Set only after the assignment above, so code that reacts to true finds the built loader.
        loader.loadingState.value = true
    }
}
