/*
 * Wraps the manager's first loadAd call as a suspend lambda so a coroutine launcher can run it;
 * the scope argument is not used.
 */
package droom.daro.mediation.impl.appopen

import droom.daro.a.appopen.DaroAppOpenAdManager
import kotlinx.coroutines.CoroutineScope

/**
 * The first load, started when the manager is built.
 */
internal class InitialPreloadCoroutine(
    private val manager: DaroAppOpenAdManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.loadAd()
    }
}
