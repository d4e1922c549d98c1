/*
 * Defines the analytics event payloads for ad requests, responses, errors, clicks, impressions and
 * client logs as one serializable sealed hierarchy. Each subtype computes its event name by
 * passing itself to EventNames, so the name is derived from the payload rather than stored in it.
 */
package droom.daro.core.data.network.model

import droom.daro.mediation.events.EventNames
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the interface is sealed and serializable, an encoded payload is tagged with its
 * subtype's SerialName, and decoding uses that tag to pick the subtype.
 */
@Serializable
sealed interface EventPayloadDto {
    /**
     * Each override is a getter with no backing field, so this name is not written into the
     * serialized fields.
     */
    val eventName: String

    @Serializable
    @SerialName("ad_request")
    data class AdRequestEvent(
        val adUnitId: String,
        val adFormat: String,
    ) : EventPayloadDto {
        override val eventName: String get() = EventNames.eventName(this)
    }

    @Serializable
    @SerialName("ad_response")
    data class AdResponse(
        val adUnitId: String,
        val adFormat: String,
        val adNetwork: String,
        val latency: Int,
    ) : EventPayloadDto {
        override val eventName: String get() = EventNames.eventName(this)
    }

    /**
     * Has the fields of AdResponse plus the error's code and message.
     */
    @Serializable
    @SerialName("ad_response_error")
    data class AdResponseError(
        val adUnitId: String,
        val adFormat: String,
        val adNetwork: String,
        val latency: Int,
        val code: Int,
        val message: String,
    ) : EventPayloadDto {
        override val eventName: String get() = EventNames.eventName(this)
    }

    @Serializable
    @SerialName("ad_click")
    data class ClickEvent(
        val adUnitId: String,
        val adFormat: String,
        val adNetwork: String,
    ) : EventPayloadDto {
        override val eventName: String get() = EventNames.eventName(this)
    }

    /**
     * The clientEventName property is encoded under the key eventName; type and message default to
     * null, so decoding works when either key is absent.
     */
    @Serializable
    @SerialName("client_log")
    data class ClientLogEvent(
        @SerialName("eventName") val clientEventName: String,
        val type: String? = null,
        val message: String? = null
    ) : EventPayloadDto {
        override val eventName: String get() = EventNames.eventName(this)
    }

    // ------------------------
    // Impression analytics
    // ------------------------
    @Serializable
    @SerialName("ad_impression")
    data class ImpressionEvent(
        val adUnitId: String,
        val adFormat: String,
        val adNetwork: String,
    ) : EventPayloadDto {
        override val eventName: String get() = EventNames.eventName(this)
    }

    companion object
}
