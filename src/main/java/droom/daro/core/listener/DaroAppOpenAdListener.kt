package droom.daro.core.listener

import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo

/**
 * Adds display lifecycle callbacks to the impression and click events inherited from
 * DaroAdListener.
 */
interface DaroAppOpenAdListener : DaroAdListener {

    /**
     * Called when an ad is displayed on the screen
     */
    fun onShown(adInfo: DaroAdInfo)

    /**
     * Called when fails to display an ad
     */
    fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError)

    /**
     * Called when an ad is dismissed
     */
    fun onDismiss(adInfo: DaroAdInfo)
}
