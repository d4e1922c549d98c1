/*
 * Pairs each mediation type with its platform name and server name.
 */
package droom.daro.core.model

enum class DaroMediationType(val mediationPlatformName: String, val serverName: String) {
    Daro("admob", "daro"),
    DaroM("applovin", "darom");

    companion object
}
