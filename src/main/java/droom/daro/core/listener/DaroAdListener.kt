package droom.daro.core.listener

import droom.daro.core.model.DaroAdInfo

/**
 * Base callbacks shared by every ad format; each format's listener extends it.
 */
interface DaroAdListener {

    /**
     * Called when ad impression is recorded.
     */
    fun onAdImpression(adInfo: DaroAdInfo)

    /**
     * Called when clicked on the ad
     */
    fun onAdClicked(adInfo: DaroAdInfo)
}
