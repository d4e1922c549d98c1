package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit

data class AdRequestLog(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val reportedAt: Long,
) : RetryDescriptor() {
    override fun timeoutMillis(): Long = reportedAt
    override fun label(): String = eventId
}
