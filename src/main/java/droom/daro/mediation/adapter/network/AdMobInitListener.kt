/*
 * Bridges the Google Mobile Ads initialization callback into a suspended coroutine. AdmobManager
 * creates this listener around the waiting continuation. When the callback fires, the listener
 * applies the app-muted setting and resumes the continuation with InitSuccess or Failed.
 */
package droom.daro.mediation.adapter.network

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import droom.daro.SDKConfig
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AdMobInitListener(
    private val continuation: CancellableContinuation<InitOutcome>,
    private val config: SDKConfig,
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // A continuation that was cancelled or already resumed is left alone, so a late or
        // repeated callback does nothing.
        if (continuation.isActive) {
            MobileAds.setAppMuted(config.setAppMuted)

            // Reads the status entry keyed by the MobileAds class name. If any link in the chain
            // is null, whether no status, no map or no such entry, the result is Failed.
            val status = MobileAds.getInitializationStatus()
                ?.adapterStatusMap?.get(MobileAds::class.java.name)
                ?.initializationState

            val result = if (status != null) {
                InitSuccess
            } else {
                Failed("MobileAds initialization status not available")
            }

            continuation.resume(result)
        }
    }

}
