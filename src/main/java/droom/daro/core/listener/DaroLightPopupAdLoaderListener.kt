package droom.daro.core.listener

import droom.daro.core.model.DaroLightPopupAd

/**
 * Load result of a DaroLightPopupAdLoader.
 */
interface DaroLightPopupAdLoaderListener : DaroAdLoadListener<DaroLightPopupAd>
