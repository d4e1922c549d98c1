/*
 * BANNER is 320 by 50 dp and MREC 300 by 250, each also naming its format for DaroAdType.
 */
package droom.daro.ad.banner

import droom.daro.ad.core.model.DaroAdType

/**
 * The banner sizes, in dp.
 */
enum class DaroBannerType(
    override val width: Int,
    override val height: Int,
    override val formatName: String,
) : DaroAdType {
    BANNER(320, 50, "BANNER"),
    MREC(300, 250, "MREC"),
}
