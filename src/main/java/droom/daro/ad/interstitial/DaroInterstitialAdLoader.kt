package droom.daro.ad.interstitial

import android.content.Context
import droom.daro.ad.DaroSdk
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.repository.DaroRemoteRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DaroInterstitialAdLoader(
    private val context: Context,
    private val adUnitId: String,
    private val adListener: DaroAdListener,
) {
    private var loadedAd: DaroInterstitialAd? = null
    private val repository: DaroRemoteRepository = DaroSdk.getDefaultRepository()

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
            val ad = repository.loadInterstitialAd(context, adUnitId, adListener)
            // A null result reports INTERNAL_ERROR and keeps any previously loaded ad in loadedAd.
            if (ad == null) {
                adListener.onAdFetchFailed(DaroAdError.INTERNAL_ERROR)
                return@launch
            }
            loadedAd = ad
            onLoaded(ad)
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
