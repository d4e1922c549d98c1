package droom.daro

/**
 * Settings an app passes to Daro.init / Daro.initAsync. They take effect at init.
 */
data class SDKConfig(
    val userId: String? = null,
    val isDebugMode: Boolean = false,
    val testDeviceAdvertisingIds: List<String> = emptyList(),
    val setAppMuted: Boolean = false,
)
