package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdInfo

data class ImpressionEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val adResponseInfo: DaroAdInfo,
    val createdAt: Long,
) : AdEvent() {
    /**
     * Same mapping as ClickEvent: createdAtMillis gives the creation time, eventId gives the event id.
     */
    override fun createdAtMillis(): Long = createdAt
    override fun eventId(): String = eventId

    override fun toString(): String =
        "Impression(adUnit=$adUnit, eventId=$eventId, adResponseInfo=$adResponseInfo, createdAt=$createdAt)"
}
