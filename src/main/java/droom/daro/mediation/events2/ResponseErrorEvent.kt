package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdLoadError

data class ResponseErrorEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val adError: DaroAdLoadError,
    val createdAt: Long,
) : AdEvent() {
    /**
     * createdAtMillis returns the creation timestamp and eventId returns the event id, as in
     * ClickEvent.
     */
    override fun createdAtMillis(): Long = createdAt
    override fun eventId(): String = eventId

    override fun toString(): String =
        "ResponseError(adUnit=$adUnit, eventId=$eventId, adError=$adError, createdAt=$createdAt)"
}
