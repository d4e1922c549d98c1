/*
 * kotlinx-serializable ad event carrying a timestamp, ids, a type and a payload.
 */
package droom.daro.core.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AdEventDto(
    val createdAt: Long,
    val eventId: String,
    val eventType: String,
    val payload: EventPayloadDto,
    val sessionId: String = ""
) {
    companion object
}
