/*
 * Wraps the URI of a native ad's icon or main image.
 */
package droom.daro.ad.nativead

class DaroNativeImage(
    val imageUri: String
)
