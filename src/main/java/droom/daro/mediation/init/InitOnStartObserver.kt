/*
 * Holds the init arguments until the process lifecycle starts, then launches initSdk on an IO
 * coroutine.
 */
package droom.daro.mediation.init

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import droom.daro.SDKConfig
import droom.daro.mediation.loaders.MediationAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class InitOnStartObserver(
    private val adapter: MediationAdapter,
    private val application: Application,
    private val sdkVersion: String,
    private val config: SDKConfig,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        CoroutineScope(Dispatchers.IO).launch {
            DaroInitializer.initSdk(adapter, application, sdkVersion, config)
        }
        // Removing the observer right after launching means later start events never begin init
        // again.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
}
