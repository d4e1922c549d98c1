package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdLoadError

data class ResponseErrorEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val adError: DaroAdLoadError,
    val createdAt: Long,
) : RetryDescriptor() {
    /**
     * timeoutMillis returns the creation timestamp and label returns the event id, as in
     * ClickEvent.
     */
    override fun timeoutMillis(): Long = createdAt
    override fun label(): String = eventId

    override fun toString(): String =
        "ResponseError(adUnit=$adUnit, eventId=$eventId, adError=$adError, createdAt=$createdAt)"
}
