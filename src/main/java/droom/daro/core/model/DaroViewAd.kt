package droom.daro.core.model

import android.view.View

import droom.daro.core.listener.DaroAdListener

/**
 * An ad shown as a view (banner, MREC, or a native ad bound to a layout).
 */
abstract class DaroViewAd : DaroAd<DaroAdListener>() {

    /**
     * The view that shows the ad; put it in your layout.
     */
    abstract fun getView(): View
}
