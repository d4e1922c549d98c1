package droom.daro.mediation.events2

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.model.DaroAdInfo

data class AdResponseEvent(
    val adUnit: DaroAdUnit,
    val eventId: String,
    val adResponseInfo: DaroAdInfo,
    val createdAt: Long,
) : RetryDescriptor() {
    override fun timeoutMillis(): Long = createdAt
    override fun label(): String = eventId
}
