/*
 * Creates an AdRequestLog for an ad unit, stamped with a random UUID id and the current epoch
 * milliseconds as its report time.
 */
package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import java.util.UUID

object AdSessionEventFactory {
    fun create(
        adUnit: DaroAdUnit
    ): AdRequestLog {
        val eventId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()

        return AdRequestLog(
            adUnit = adUnit,
            eventId = eventId,
            reportedAt = now,
        )
    }
}
