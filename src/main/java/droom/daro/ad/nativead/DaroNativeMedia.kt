/*
 * Holds native ad media; the loader stores the VAST tag here.
 */
package droom.daro.ad.nativead

class DaroNativeMedia(
    internal val data: String
)
