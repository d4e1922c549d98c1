/*
 * Adapts the callback-based DaroDefaultAdLoader to a StateFlow. The constructor installs a
 * listener that records each result as Success or Fail. preload sets Loading before asking the
 * base loader to load. Readers such as DaroAdView observe status instead of registering their own
 * listener.
 */
package droom.daro.view

import android.content.Context
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroViewAd
import droom.daro.loader.DaroDefaultAdLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Loads a banner unit's view ad through the mediation loaders and keeps the outcome as a status.
 */
internal class DaroViewAdPreLoader(
    context: Context,
    adUnit: DaroBannerAdUnit,
) : DaroDefaultAdLoader<DaroBannerAdUnit, DaroViewAd, DaroAdLoadListener<in DaroViewAd>>(context, adUnit) {

    private val _status = MutableStateFlow<DaroViewAdPreLoaderStatus>(DaroViewAdPreLoaderStatus.Idle)
    /**
     * Read-only view of _status; only this class writes to it.
     */
    val status: StateFlow<DaroViewAdPreLoaderStatus> = _status

    /**
     * Up to 10 retries, as for native units.
     */
    override val retryThreshold: Int
        get() = 10

    init {
        // Installed in init, so results of the very first load already land in status.
        setListener(object : DaroAdLoadListener<DaroViewAd> {
            override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) {
                _status.value = DaroViewAdPreLoaderStatus.Success(ad, adInfo)
            }

            override fun onAdLoadFail(err: DaroAdLoadError) {
                _status.value = DaroViewAdPreLoaderStatus.Fail(err)
            }
        })
    }

    fun preload() {
        // Loading is set before load(), so an answer that arrives synchronously stays the final
        // status instead of being overwritten.
        _status.value = DaroViewAdPreLoaderStatus.Loading
        load()
    }
}
