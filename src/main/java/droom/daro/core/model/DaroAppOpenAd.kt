package droom.daro.core.model

import android.app.Activity

import droom.daro.core.listener.DaroAppOpenAdListener

abstract class DaroAppOpenAd : DaroAd<DaroAppOpenAdListener>() {

    /**
     * Every subclass must provide adInfo; being internal, it is visible only within this module.
     */
    internal abstract val adInfo: DaroAdInfo

    /**
     * Shows AppOpen ad
     * @param activity - Activity that is calling showing
     */
    abstract fun show(activity: Activity)

    /**
     * NoOp method
     */
    open fun show() {}

    /**
     * NoOp method
     */
    open fun setCustomData(customData: String) {}
}
