package droom.daro.core.listener

import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError

/**
 * Generic over the ad type, so a successful load hands back the concrete ad class.
 */
interface DaroAdLoadListener<Ad : DaroAd<*>> {

    /**
     * Called when ad is successfully loaded
     */
    fun onAdLoadSuccess(ad: Ad, adInfo: DaroAdInfo)

    /**
     * Called when an ad fails to be loaded.
     */
    fun onAdLoadFail(err: DaroAdLoadError)
}
