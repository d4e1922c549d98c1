package droom.daro.ad.core.model

/**
 * Width and height are nullable, so a format may leave either dimension unset.
 */
interface DaroAdType {
    fun getFormatName(): String
    fun getWidth(): Int?
    fun getHeight(): Int?
}
