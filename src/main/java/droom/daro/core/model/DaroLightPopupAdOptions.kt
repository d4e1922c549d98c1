/*
 * Colors and close-button label for a light popup ad, each with a default that callers can
 * override by name.
 */
package droom.daro.core.model

import android.graphics.Color

/**
 * The eight-digit background value carries an alpha channel; the six-digit colors parse as fully
 * opaque.
 */
data class DaroLightPopupAdOptions(
    val backgroundColor: Int = Color.parseColor("#B2121416"),
    val containerColor: Int = Color.parseColor("#121416"),
    val adMarkLabelTextColor: Int = Color.parseColor("#F7FAFF"),
    val adMarkLabelBackgroundColor: Int = Color.parseColor("#3E434F"),
    val titleColor: Int = Color.parseColor("#F7FAFF"),
    val bodyColor: Int = Color.parseColor("#B6BECC"),
    val ctaBackgroundColor: Int = Color.parseColor("#EB2640"),
    val ctaTextColor: Int = Color.parseColor("#FFFFFF"),
    val closeButtonText: String = "Close",
    val closeButtonColor: Int = Color.parseColor("#F7FAFF"),
)
