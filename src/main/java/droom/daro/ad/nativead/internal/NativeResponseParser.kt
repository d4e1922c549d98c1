/*
 * Reads ad fields from a parsed native response through extension functions on NativeAdMarkup.
 * Each function looks up an asset by its NativeAssetId, the same ids NativeRequestBuilder sends.
 * Missing text fields come back as an empty string, while missing images, video or rating come
 * back as null.
 */
package droom.daro.ad.nativead.internal

import droom.daro.ad.network.model.DaroAdResponse.Asset
import droom.daro.ad.network.model.DaroAdResponse.Image
import droom.daro.ad.network.model.DaroAdResponse.NativeAdMarkup
import droom.daro.ad.network.model.DaroAdResponse.Video

object NativeResponseParser {
    
    fun NativeAdMarkup.extractHeadline(): String {
        return findAssetById(NativeAssetId.TITLE)?.title?.text
            ?: ""
    }
    
    fun NativeAdMarkup.extractBody(): String {
        return findAssetById(NativeAssetId.DESCRIPTION)?.data?.value
            ?: ""
    }
    
    fun NativeAdMarkup.extractVideo(): Video? {
        return findAssetById(NativeAssetId.VIDEO)?.video
    }
    
    fun NativeAdMarkup.extractMainImage(): Image? {
        return findAssetById(NativeAssetId.MAIN_IMAGE)?.img
    }
    
    fun NativeAdMarkup.extractIconImage(): Image? {
        return findAssetById(NativeAssetId.ICON)?.img
    }
    
    /**
     * Returns null only when no rating text is present; unparseable text gives 0.0. For example,
     * "4.5/5" gives 4.5, "4/5/6" gives 0.0, "★★★☆☆" gives 3.0 (only filled stars are counted), "4"
     * gives 4.0 and "4.5 stars" gives 0.0.
     */
    fun NativeAdMarkup.extractRating(): Double? {
        val ratingStr = findAssetById(NativeAssetId.RATING)?.data?.value
        return ratingStr?.let { 
            try {
                when {
                    it.contains("/") -> {
                        val parts = it.split("/")
                        if (parts.size == 2) {
                            parts[0].trim().toDoubleOrNull() ?: 0.0
                        } else 0.0
                    }
                    it.contains("★") -> {
                        it.count { char -> char == '★' }.toDouble()
                    }
                    it.matches(Regex("\\d+(\\.\\d+)?")) -> {
                        it.toDoubleOrNull() ?: 0.0
                    }
                    else -> 0.0
                }
            } catch (e: Exception) {
                0.0
            }
        }
    }
    
    fun NativeAdMarkup.extractPrice(): String {
        return findAssetById(NativeAssetId.PRICE)?.data?.value ?: ""
    }
    
    fun NativeAdMarkup.extractStore(): String {
        return findAssetById(NativeAssetId.SALE_PRICE)?.data?.value ?: ""
    }
    
    fun NativeAdMarkup.extractCtaText(): String {
        return findAssetById(NativeAssetId.CTA_TEXT)?.data?.value ?: ""
    }
    
    fun NativeAdMarkup.extractAdvertiser(): String {
        return findAssetById(NativeAssetId.ADVERTISER)?.data?.value ?: ""
    }
    
    /**
     * When several assets share an id, only the first one is used.
     */
    private fun NativeAdMarkup.findAssetById(id: Int): Asset? {
        return assets.firstOrNull { it.id == id }
    }
}
