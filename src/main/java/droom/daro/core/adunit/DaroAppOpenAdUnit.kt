/*
 * App-open ad unit whose format is always APP_OPEN.
 */
package droom.daro.core.adunit

data class DaroAppOpenAdUnit(
    override val key: String,
    override val placement: String,
) : DaroDefaultAdUnit {
    override val format get() = DaroAdUnit.Format.APP_OPEN
}
