/*
 * A suspend function object that its caller runs in a coroutine. It initializes the adapter's
 * network managers one after another, each finishing before the next starts, and logs one line per
 * outcome.
 */
package droom.daro.mediation.a.setup

import android.app.Application
import droom.daro.SDKConfig
import droom.daro.a.DaroAdapterImpl
import droom.daro.mediation.adapter.network.AdmobManager
import droom.daro.mediation.adapter.network.Failed
import droom.daro.mediation.adapter.network.InitSuccess
import droom.daro.mediation.adapter.network.Skipped
import droom.daro.mediation.internal.log.DaroLog
import kotlinx.coroutines.CoroutineScope

/**
 * Initializes every ad network, then AdMob (the mediation SDK) last, each through initSafely so
 * one failing network does not stop the others; logs each outcome.
 */
internal class InitializeSdkCoroutine(
    private val adapter: DaroAdapterImpl,
    private val application: Application,
    private val config: SDKConfig,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (manager in adapter.adNetworksSdk + AdmobManager) {
            // with(adapter) supplies the DaroAdapterImpl receiver that initSafely is called with.
            val outcome = with(adapter) { manager.initSafely(application, config) }
            when (outcome) {
                // Success logs the manager's name; Skipped and Failed log only their reason or
                // message.
                InitSuccess -> DaroLog.log("DARO SDK", "${manager.name}: initialized")
                is Skipped -> DaroLog.log("DARO SDK", "Skipped ${outcome.reason}")
                is Failed -> DaroLog.log("DARO SDK", "Failed ${outcome.message}")
            }
        }
    }
}
