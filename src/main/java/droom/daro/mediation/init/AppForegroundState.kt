/*
 * Tracks the app's foreground state from lifecycle events and exposes it as a read-only state
 * flow. The state starts as background until an ON_START event arrives.
 */
package droom.daro.mediation.init

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppForegroundState : LifecycleEventObserver {

    private val _appState = MutableStateFlow(AppState.BACKGROUND)
    val appState: StateFlow<AppState> = _appState.asStateFlow()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_START and ON_STOP change the value. All other events leave it as it is.
        when (event) {
            Lifecycle.Event.ON_START -> _appState.value = AppState.FOREGROUND
            Lifecycle.Event.ON_STOP -> _appState.value = AppState.BACKGROUND
            else -> {}
        }
    }
}
