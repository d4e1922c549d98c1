package droom.daro.a

import droom.daro.mediation.holder.MediationHolder
import droom.daro.mediation.a.resources.AppResources
import droom.daro.mediation.a.startup.SdkInitializer

/**
 * Does the same resource setup that Daro.init and Daro.initAsync repeat.
 */
internal class DaroAInitializer : SdkInitializer() {
    override fun initialize() {
        // Shares the app resources with the mediation SDKs.
        MediationHolder.setAdapter(AppResources)
    }
}
