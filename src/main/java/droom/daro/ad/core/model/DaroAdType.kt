/*
 * Describes an ad format by its name and optional width and height.
 */
package droom.daro.ad.core.model

interface DaroAdType {
    val formatName: String
    val width: Int?
    val height: Int?
}
