/*
 * Base type for a loaded light popup ad, typed to a DaroLightPopupAdListener; subclasses present
 * it through show.
 */
package droom.daro.core.model

import android.app.Activity

import droom.daro.core.listener.DaroLightPopupAdListener

abstract class DaroLightPopupAd : DaroAd<DaroLightPopupAdListener>() {

    /**
     * Shows the popup in a dialog over the activity
     *
     * @param activity - Activity that is calling showing
     */
    abstract fun show(activity: Activity)
}
