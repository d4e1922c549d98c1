/*
 * Two singleton DaroAdType values for formats without a fixed size: both report null width and
 * height and differ only in format name, so code reading a size from a DaroAdType must handle
 * null.
 */
package droom.daro.ad.core.model

/**
 * The ad type of an interstitial (full-screen VAST video); it has no fixed size.
 */
object DaroInterstitialAdType : DaroAdType {
    override val formatName: String = "INTERSTITIAL"
    override val width: Int? = null
    override val height: Int? = null
}

/**
 * The ad type of a native ad; the app lays it out, so it has no fixed size.
 */
object DaroNativeAdType : DaroAdType {
    override val formatName: String = "NATIVE"
    override val width: Int? = null
    override val height: Int? = null
}
