/*
 * Records an ad request for one ad unit; reportedAt serves as the event's creation time.
 */
package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit

data class AdRequestLog(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val reportedAt: Long,
) : AdEvent() {
    override fun createdAtMillis(): Long = reportedAt
    override fun eventId(): String = eventId
}
