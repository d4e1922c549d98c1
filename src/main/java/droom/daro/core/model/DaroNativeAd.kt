/*
 * Base type for a loaded native ad; it has no show of its own and appears only by binding to a
 * DaroNativeAdBinder, which yields a DaroViewAd whose view the app places.
 */
package droom.daro.core.model

import android.content.Context

import droom.daro.core.listener.DaroAdListener

abstract class DaroNativeAd : DaroAd<DaroAdListener>() {

    /**
     * Fills the binder's views with this ad and returns the view ad that shows them.
     *
     * @param adBinder - from [DaroNativeAdBinder.Builder] or [DaroNativeAdBinder.fromTemplate]
     */
    abstract fun buildViewAdWithBinder(context: Context, adBinder: DaroNativeAdBinder): DaroViewAd
}
