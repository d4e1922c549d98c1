/*
 * Bundles a list of ad events with the device, country, mediation platform and SDK version they
 * all share.
 */
package droom.daro.core.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AdEventsDto(
    val events: List<AdEventDto>,
    val device: DeviceDto,
    val country: String,
    val mediationPlatform: String,
    val sdkVersion: String
)
