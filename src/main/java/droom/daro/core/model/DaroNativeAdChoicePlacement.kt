/*
 * Corners for the AdChoices icon; the binder builder defaults to BOTTOM_RIGHT.
 */
package droom.daro.core.model

enum class DaroNativeAdChoicePlacement {
    TOP_RIGHT,
    TOP_LEFT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
