package droom.daro.core.adunit

/**
 * An ad unit whose ad is shown as a view: banner (or MREC) and native.
 */
sealed interface DaroViewAdUnit : DaroDefaultAdUnit
