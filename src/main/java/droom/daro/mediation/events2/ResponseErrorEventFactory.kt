/*
 * Turns a load failure for an ad unit into a ResponseErrorEvent, keeping the error as given.
 */
package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdLoadError
import java.util.UUID

object ResponseErrorEventFactory {
    fun create(
        adUnit: DaroAdUnit,
        adError: DaroAdLoadError
    ): ResponseErrorEvent {
        // Each call draws a new random UUID and reads the clock, so separate failures get separate
        // ids.
        val eventId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()

        return ResponseErrorEvent(
            adUnit = adUnit,
            eventId = eventId,
            adError = adError,
            createdAt = now,
        )
    }
}
