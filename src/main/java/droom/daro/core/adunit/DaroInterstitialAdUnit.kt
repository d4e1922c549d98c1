/*
 * Interstitial ad unit with a fixed INTERSTITIAL format. getApsSlotUUID reads the
 * APS_SLOT_UUID_INTERSTITIAL value from the app's manifest meta-data, or returns an empty string
 * if it is missing.
 */
package droom.daro.core.adunit

import android.content.Context
import android.content.pm.PackageManager

data class DaroInterstitialAdUnit(
    override val key: String,
    override val placement: String,
) : DaroDefaultAdUnit {
    override val format get() = DaroAdUnit.Format.INTERSTITIAL

    fun getApsSlotUUID(context: Context): String {
        val metaDataKey = "APS_SLOT_UUID_INTERSTITIAL"
        val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val metaData = ai.metaData
        return metaData?.getString(metaDataKey) ?: ""
    }
}
