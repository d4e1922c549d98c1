/*
 * Ad unit contract of key, placement and format; logName lowercases the name, so REWARDED_VIDEO
 * becomes rewarded_video.
 */
package droom.daro.core.adunit

sealed interface DaroAdUnit {
    enum class Format {
        BANNER,
        MREC,
        INTERSTITIAL,
        REWARDED_VIDEO,
        NATIVE,
        APP_OPEN,
        LIGHT_POPUP;

        val logName: String get() = name.lowercase()
    }

    val placement: String
    val key: String
    val format: Format
}
