/*
 * Models a bid response for kotlinx.serialization. The response holds an id and a list of bids,
 * and each bid carries price, size and tracking fields. Its ad markup is decoded by
 * AdMarkupSerializer into one of three sealed shapes. Native markup nests assets, a link and
 * impression trackers.
 */
package droom.daro.ad.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DaroAdResponse(
    val id: String = "",
    val bids: List<Bid> = emptyList()
) {
    /**
     * adMarkup has no default, so a bid without it fails to decode. The other fields fall back to
     * their defaults when the key is absent.
     */
    @Serializable
    data class Bid(
        @Serializable(with = AdMarkupSerializer::class)
        val adMarkup: AdMarkup,
        val bidAdId: String? = null,
        val bidCurrency: String = "",
        val bidPrice: Double = 0.0,
        val bidderName: String = "",
        val burl: String = "",
        val ext: String? = null,
        val height: Int? = null,
        val id: String = "",
        val impressionId: String = "",
        val width: Int? = null
    )

    @Serializable
    data class NativeAdMarkup(
        val ver: String = "",
        val assets: List<Asset> = emptyList(),
        val link: Link = Link(),
        val imptrackers: List<String>? = null
    )

    /**
     * AdMarkup is not marked Serializable, so decoding relies on AdMarkupSerializer. Banner and
     * Video keep the raw markup string, while Native holds parsed NativeAdMarkup.
     */
    sealed class AdMarkup {
        data class Banner(val html: String) : AdMarkup()
        data class Native(val nativeAd: NativeAdMarkup) : AdMarkup()
        data class Video(val vastXml: String) : AdMarkup()
    }

    /**
     * All four parts are nullable and default to null, so an asset may carry any of them or none.
     */
    @Serializable
    data class Asset(
        val id: Int = 0,
        val title: Title? = null,
        val img: Image? = null,
        val data: Data? = null,
        val video: Video? = null
    )

    @Serializable
    data class Link(
        val url: String = "",
        val clicktrackers: List<String>? = null
    )

    @Serializable
    data class Image(
        val url: String = "",
        val w: Int = 0,
        val h: Int = 0
    )

    @Serializable
    data class Data(
        val value: String = ""
    )

    @Serializable
    data class Title(
        val text: String = ""
    )

    @Serializable
    data class Video(
        val vasttag: String = ""
    )
}
