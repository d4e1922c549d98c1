/*
 * Runs LoadAdOnceTask for the loader on the main dispatcher, then resumes in the caller's context.
 */
package droom.daro.mediation.loading

import droom.daro.loader.DaroAdLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadAdOnMainTask (private val loader: DaroAdLoader<*, *, *>) {
    suspend fun run() = withContext(Dispatchers.Main) {
        LoadAdOnceTask(loader).run()
    }
}
