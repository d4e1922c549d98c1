package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdInfo

data class ImpressionEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val adResponseInfo: DaroAdInfo,
    val createdAt: Long,
) : RetryDescriptor() {
    /**
     * Same mapping as ClickEvent: timeoutMillis gives the creation time, label gives the event id.
     */
    override fun timeoutMillis(): Long = createdAt
    override fun label(): String = eventId

    override fun toString(): String =
        "Impression(adUnit=$adUnit, eventId=$eventId, adResponseInfo=$adResponseInfo, createdAt=$createdAt)"
}
