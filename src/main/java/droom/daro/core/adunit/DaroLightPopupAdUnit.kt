/*
 * Light-popup ad unit that implements DaroAdUnit directly; its options default to a new
 * DaroLightPopupAdOptions.
 */
package droom.daro.core.adunit

import droom.daro.core.model.DaroLightPopupAdOptions

data class DaroLightPopupAdUnit(
    override val key: String,
    override val placement: String,
    val options: DaroLightPopupAdOptions = DaroLightPopupAdOptions(),
) : DaroAdUnit {
    override val format get() = DaroAdUnit.Format.LIGHT_POPUP
}
