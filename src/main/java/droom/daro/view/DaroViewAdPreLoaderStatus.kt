/*
 * Models a load as four states: Idle before any load, Loading once preload starts, then Success
 * with the ad and its info, or Fail with the error.
 */
package droom.daro.view

import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroViewAd

/**
 * Where a view's ad load stands. Only Success and Fail are final.
 */
sealed class DaroViewAdPreLoaderStatus {
    object Idle : DaroViewAdPreLoaderStatus()

    object Loading : DaroViewAdPreLoaderStatus()

    data class Success(val result: DaroViewAd, val adInfo: DaroAdInfo) : DaroViewAdPreLoaderStatus()

    data class Fail(val error: DaroAdLoadError) : DaroViewAdPreLoaderStatus()
}
