/*
 * Rewarded-video ad unit defined by key and placement, which also reads its APS slot UUID from the
 * app manifest meta-data.
 */
package droom.daro.core.adunit

import android.content.Context
import android.content.pm.PackageManager

data class DaroRewardedAdUnit(
    override val key: String,
    override val placement: String
) : DaroDefaultAdUnit {
    override val format: DaroAdUnit.Format = DaroAdUnit.Format.REWARDED_VIDEO

    fun getApsSlotUUID(context: Context): String {
        // Returns an empty string when the manifest has no meta-data bundle or lacks the key.
        return context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
            ?.getString("APS_SLOT_UUID_REWARDED")
            ?: ""
    }
}
