/*
 * Serializable device identity payload; os defaults to "android" unless set.
 */
package droom.daro.core.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceDto(
    val adId: String,
    val deviceId: String,
    val os: String = "android",
    val osVersion: String,
)
