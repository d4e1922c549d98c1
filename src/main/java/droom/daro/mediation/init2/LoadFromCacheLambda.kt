/*
 * Packs InitManager.loadFromCache into a suspend lambda so it can be handed to a coroutine
 * launcher.
 */
package droom.daro.mediation.init2

import kotlinx.coroutines.CoroutineScope

internal class LoadFromCacheLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only reloads cached data, and the scope argument is ignored.
        InitManager.loadFromCache()
    }
}
