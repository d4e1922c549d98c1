/*
 * Banner ad unit whose format follows its size: the MREC size gives the MREC format, and any other
 * size gives BANNER. getApsSlotUUID reads a size-specific key from the app's manifest meta-data
 * and returns an empty string when the meta-data or the key is absent.
 */
package droom.daro.core.adunit

import android.content.Context
import android.content.pm.PackageManager
import droom.daro.core.model.DaroBannerSize

data class DaroBannerAdUnit(
    override val key: String,
    override val placement: String,
    val bannerSize: DaroBannerSize,
) : DaroViewAdUnit {
    override val format get() = if (bannerSize == DaroBannerSize.MREC) DaroAdUnit.Format.MREC else DaroAdUnit.Format.BANNER

    fun getApsSlotUUID(context: Context): String {
        val metaDataKey = if (bannerSize == DaroBannerSize.MREC) {
            "APS_SLOT_UUID_MREC"
        } else {
            "APS_SLOT_UUID_BANNER"
        }

        val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val metaData = ai.metaData
        return metaData?.getString(metaDataKey) ?: ""
    }
}
