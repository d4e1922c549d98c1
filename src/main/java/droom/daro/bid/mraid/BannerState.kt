/*
 * The four MRAID banner states, each carrying the lowercase string MRAID uses; value is an alias
 * of label, so both read the same text.
 */
package droom.daro.bid.mraid

/**
 * MRAID view states of a banner; [label] (also read as [value]) is the MRAID state string.
 */
enum class BannerState(val label: String) {
    LOADING("loading"),
    DEFAULT("default"),
    EXPANDED("expanded"),
    RESIZED("resized");

    val value: String get() = label
}
