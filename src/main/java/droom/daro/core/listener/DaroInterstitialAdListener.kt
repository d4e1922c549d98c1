package droom.daro.core.listener

import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo

/**
 * Same display lifecycle as the app-open listener, kept as its own type for interstitial ads.
 */
interface DaroInterstitialAdListener : DaroAdListener {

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
