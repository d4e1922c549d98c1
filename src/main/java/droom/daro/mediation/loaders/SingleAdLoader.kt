/*
 * Base for a loader of one ad of type Ad for a unit, reporting results through the two listeners
 * passed to loadAd.
 */
package droom.daro.mediation.loaders

import android.content.Context
import droom.daro.core.adunit.DaroDefaultAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAd
import droom.daro.mediation.init2.InitManager

abstract class SingleAdLoader<Ad : DaroAd<*>>(val context: Context, val adUnit: DaroDefaultAdUnit) {
    /**
     * Read once at construction; the !! throws if getAdUnit returns null.
     */
    internal val configId: String = InitManager.getAdUnit(adUnit.key)!!.mediationAdUnitId

    abstract fun loadAd(loader: DaroAdLoadListener<Ad>, listener: DaroAdListener)
}
