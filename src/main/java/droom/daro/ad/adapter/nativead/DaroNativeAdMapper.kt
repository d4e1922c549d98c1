/*
 * Adapts a DaroNativeAd to the Google Mobile Ads UnifiedNativeAdMapper so that mediation can
 * render it. At construction the mapper copies the text fields and starts Glide loads for the icon
 * and the main image. It also builds a DaroMediaView that plays the ad's media. When the mediation
 * side later reports an impression or a click, the call goes first to the DaroNativeAd and then to
 * the optional listener.
 */
package droom.daro.ad.adapter.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View

import com.bumptech.glide.Glide
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper

import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.nativead.DaroNativeAd
import droom.daro.ad.nativead.internal.DaroMediaView

class DaroNativeAdMapper(
    private val context: Context,
    private val daroNativeAd: DaroNativeAd,
    private val adListener: DaroAdListener?
) : UnifiedNativeAdMapper() {

    /**
     * Every field is set once, at construction. An optional field that is null is simply never
     * set, so the mapper's default stays in place.
     */
    init {
        // Headline
        setHeadline(daroNativeAd.headLine)

        // Body copy
        daroNativeAd.body?.let { setBody(it) }

        // Call to action
        daroNativeAd.ctaText?.let { setCallToAction(it) }

        // Advertiser
        daroNativeAd.advertiser?.let { setAdvertiser(it) }

        // Star rating
        daroNativeAd.rating?.let { setStarRating(it) }

        // Price
        daroNativeAd.price?.let { setPrice(it) }

        // Store
        daroNativeAd.store?.let { setStore(it) }

        // Icon
        daroNativeAd.icon?.let { icon ->
            val iconTarget = Glide.with(context).load(icon.imageUri).submit()
            // The Glide request is submitted at once. getDrawable only polls the future: it
            // returns null while the load is pending, and it also returns null if get() throws
            // because the load failed.
            setIcon(object : NativeAd.Image() {
                override fun getDrawable(): Drawable? {
                    // Null until Glide has loaded the image, so a read on the main thread never blocks
                    return if (iconTarget.isDone) runCatching { iconTarget.get() }.getOrNull() else null
                }

                // The URI is parsed again from the same string on every call, so it can never
                // differ from the URL that Glide was given.
                override fun getUri(): Uri {
                    return Uri.parse(icon.imageUri)
                }

                override fun getScale(): Double {
                    return 1.0
                }
            })
        }

        // Main image
        daroNativeAd.mainImage?.let { mainImage ->
            val mainImageTarget = Glide.with(context).load(mainImage.imageUri).submit()
            // The images list has at most one entry: the main image, when there is one.
            setImages(listOf(object : NativeAd.Image() {
                override fun getDrawable(): Drawable? {
                    // Null until Glide has loaded the image, so a read on the main thread never blocks
                    return if (mainImageTarget.isDone) runCatching { mainImageTarget.get() }.getOrNull() else null
                }

                override fun getUri(): Uri {
                    return Uri.parse(mainImage.imageUri)
                }

                override fun getScale(): Double {
                    return 1.0
                }
            }))

        }

        // The listener is attached before loadVastAd, so it is already in place for any callback
        // that the load raises.
        DaroMediaView(context).apply {
            this@DaroNativeAdMapper.adListener?.let { listener -> setAdListener(listener) }
            loadVastAd(daroNativeAd.media)
            setMediaView(this)
        }
    }

    /**
     * The ad's own impression handling runs before the listener hears of it.
     */
    override fun recordImpression() {
        daroNativeAd.handleImpression(context)
        adListener?.onAdImpression()
    }

    /**
     * The clicked view's context is used here, not the one given to the constructor.
     */
    override fun handleClick(view: View) {
        daroNativeAd.handleClick(view.context)
        adListener?.onAdClick()
    }
}
