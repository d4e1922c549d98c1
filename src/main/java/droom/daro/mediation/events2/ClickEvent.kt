package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdInfo

data class ClickEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val adResponseInfo: DaroAdInfo,
    val createdAt: Long,
) : AdEvent() {
    /**
     * Both overrides reuse event fields: createdAtMillis gives the creation time and eventId gives the
     * event id.
     */
    override fun createdAtMillis(): Long = createdAt
    override fun eventId(): String = eventId

    override fun toString(): String =
        "Click(adUnit=$adUnit, eventId=$eventId, adResponseInfo=$adResponseInfo, createdAt=$createdAt)"
}
