/*
 * Wraps an ad unit and its response info into an AdResponseEvent with a fresh id and creation
 * time.
 */
package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdInfo
import java.util.UUID

object AdResponseEventFactory {
    fun create(
        adUnit: DaroAdUnit,
        adResponseInfo: DaroAdInfo
    ): AdResponseEvent {
        // A random UUID per call keeps ids distinct even for identical inputs.
        val eventId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()

        return AdResponseEvent(
            adUnit = adUnit,
            eventId = eventId,
            adResponseInfo = adResponseInfo,
            createdAt = now,
        )
    }
}
