package droom.daro.ad.interstitial

import android.content.Context
import droom.daro.ad.DaroSdk
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.repository.DaroRemoteRepository
import droom.daro.bid.vast.VideoAdLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DaroInterstitialAdLoader(
    internal val context: Context,
    internal val adUnitId: String,
    internal val adListener: DaroAdListener,
) {
    internal var loadedAd: DaroInterstitialAd? = null
    internal val repository: DaroRemoteRepository by lazy { DaroSdk.getDefaultRepository() }

    /**
     * Loads an interstitial ad asynchronously.
     *
     * @param onLoaded Callback invoked when the ad is successfully loaded and provided with the DaroInterstitialAd instance.
     */
    fun loadAd(onLoaded: (DaroInterstitialAd) -> Unit = { _ -> }) {
        // Without initialization the failure is reported synchronously and no coroutine is
        // started.
        if (!DaroSdk.isInitialized()) {
            adListener.onAdFetchFailed(DaroAdError.SDK_NOT_INITIALIZED)
            return
        }

        // Each call launches in a new Main scope that is not kept, so nothing here cancels a
        // pending load.
        CoroutineScope(Dispatchers.Main).launch {
            // Fetch the ad and keep it for show()
            VideoAdLoader(this@DaroInterstitialAdLoader, onLoaded).load()
        }
    }

    fun show() {
            // When loadedAd is null, for example before a load finishes, a fetch failure is
            // reported instead.
            loadedAd?.show(context) ?: run {
                adListener.onAdFetchFailed(DaroAdError.INTERNAL_ERROR)
            }
        }
}
