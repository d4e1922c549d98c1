/*
 * Applies a fetched init response to InitManager. It saves ad units, maps ids to AdUnitInfo and
 * sets the fee rate, then marks the cache ready last.
 */
package droom.daro.mediation.init2

import droom.daro.core.data.network.model.InitResponseDto
import droom.daro.mediation.adunit.AdUnitInfo
import droom.daro.mediation.internal.log.DaroLog
import kotlinx.coroutines.CoroutineScope

internal class ProcessInitResponseLambda(
    private val initResponse: InitResponseDto
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        InitManager.saveAdUnits(initResponse)

        initResponse.adUnits?.let { adUnits ->
            InitManager.setAdUnits(
                adUnits.associate { it.daroAdUnitId to AdUnitInfo(it.mediationAdUnitId, it.refreshInterval) }
            )
        }
        initResponse.feeRate.let {
            InitManager.setFeeRate(it)
            // A failed preference write is ignored, and the in-memory fee rate stays set.
            runCatching { InitManager.preference.setFeeRate(it) }
        }

        DaroLog.log("Initialized from network with ${InitManager.adUnits.size} ad units.")
        InitManager.markCacheReady()
    }
}
