/*
 * Carries the device and session fields sent with the init request; toMap turns them into named
 * query values, always sending "android" as os.
 */
package droom.daro.mediation.init2

internal data class FetchParams(
    val sdkVersion: String,
    val deviceId: String,
    val osVersion: String,
    val adId: String,
    val country: String,
    val sessionId: String,
) {
    fun toMap() = mapOf(
        "sdkVersion" to sdkVersion,
        "deviceId" to deviceId,
        "os" to "android",
        "osVersion" to osVersion,
        "adId" to adId,
        "country" to country,
        "sessionId" to sessionId,
    )
}
