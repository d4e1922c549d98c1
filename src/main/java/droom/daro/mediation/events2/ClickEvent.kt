package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdInfo

data class ClickEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val adResponseInfo: DaroAdInfo,
    val createdAt: Long,
) : RetryDescriptor() {
    /**
     * Both overrides reuse event fields: timeoutMillis gives the creation time and label gives the
     * event id.
     */
    override fun timeoutMillis(): Long = createdAt
    override fun label(): String = eventId

    override fun toString(): String =
        "Click(adUnit=$adUnit, eventId=$eventId, adResponseInfo=$adResponseInfo, createdAt=$createdAt)"
}
