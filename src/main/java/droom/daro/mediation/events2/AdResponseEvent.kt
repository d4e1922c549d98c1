/*
 * Records the answer to an ad request: the unit, the returned ad info, and createdAt as the
 * event's time.
 */
package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdInfo

data class AdResponseEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val adResponseInfo: DaroAdInfo,
    val createdAt: Long,
) : AdEvent() {
    override fun createdAtMillis(): Long = createdAt
    override fun eventId(): String = eventId
}
