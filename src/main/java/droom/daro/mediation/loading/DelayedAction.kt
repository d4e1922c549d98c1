/*
 * Suspends for delayMillis, then calls action; cancelling the wait skips the action.
 */
package droom.daro.mediation.loading

import kotlinx.coroutines.delay

internal class DelayedAction(val delayMillis: Long, val action: () -> Unit) {
    suspend fun run() {
        delay(delayMillis)
        action()
    }
}
