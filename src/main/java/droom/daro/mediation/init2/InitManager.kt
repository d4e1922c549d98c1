/*
 * Fetches the SDK's init configuration and keeps its ad units and fee rate in memory, in a Room
 * database and in preferences. initialize builds the request for fetchAndApply, which must run
 * before saveAdUnits, storeInitData or loadFromCache because it assigns database and preference. A
 * success is written to disk and memory and sets cacheReady. A failure is mapped to a retry
 * strategy, and fetchWithRetry repeats the call with delays. With cacheReady already true the
 * retries run in the background scope and the caller gets a failure at once; otherwise the caller
 * waits, then falls back to the database.
 */
package droom.daro.mediation.init2

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.skydoves.sandwich.ApiResponse
import droom.daro.core.data.database.AdUnitInfoDatabase
import droom.daro.core.data.database.AdUnitInfoEntity
import droom.daro.core.data.network.model.InitResponseDto
import droom.daro.mediation.internal.network.ApiHolder
import droom.daro.mediation.internal.preference.DaroPreferences
import droom.daro.mediation.internal.util.AdIdHolder
import droom.daro.mediation.internal.util.DeviceUtils
import droom.daro.mediation.internal.log.DaroLog
import droom.daro.mediation.adunit.AdUnitInfo
import droom.daro.mediation.init.DaroInitializer
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InitManager {
    internal lateinit var preference: DaroPreferences
    private lateinit var database: AdUnitInfoDatabase
    /**
     * SupervisorJob keeps one failed background retry from cancelling other jobs launched here;
     * the scope is never cancelled in this object.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Replaced as a whole map by storeInitData, loadFromCache or setAdUnits, never mutated in
     * place.
     */
    internal var adUnits: Map<String, AdUnitInfo> = emptyMap()
        private set

    internal fun setAdUnits(units: Map<String, AdUnitInfo>) {
        adUnits = units
    }

    var feeRate: Float = 0f
        private set

    /**
     * Only changes memory; loadFromCache restores the value last persisted by storeInitData, not
     * this one.
     */
    internal fun setFeeRate(value: Float) {
        feeRate = value
    }

    /**
     * Set true by processInitResponse, loadFromCache and markCacheReady, and never set back to
     * false here.
     */
    var cacheReady = false
        private set

    suspend fun initialize(context: Context): FetchResult {
        return fetchAndApply(
            context = context,
            request = FetchParams(
                sdkVersion = DaroInitializer.sdkVersion,
                deviceId = DeviceUtils.getDeviceId(context),
                osVersion = Build.VERSION.RELEASE ?: "",
                adId = try {
                    // Any failure to read the advertising id sends an empty adId instead of
                    // failing initialization.
                    AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
                } catch (e: Exception) {
                    ""
                },
                country = DeviceUtils.getCountry(context),
                sessionId = AdIdHolder.currentSessionId
            )
        )
    }

    private suspend fun fetchAndApply(
        context: Context,
        request: FetchParams,
    ): FetchResult {
        database = AdUnitInfoDatabase.getInstance(context)
        preference = DaroPreferences(context)
        val responseRef = Ref.ObjectRef<ApiResponse<InitResponseDto>?>()
        // coroutineScope waits for the launched request and the cache load beside it, and any
        // exception becomes an error response, so response is non-null below.
        coroutineScope(LaunchInitJobsLambda(responseRef, request))
        val response = responseRef.element

        response!!.let {
            if (it is ApiResponse.Success) {
                withContext(Dispatchers.IO, ProcessInitResponseLambda(it.data))
            } else {
                // ApiResponse is either Success or Failure, so this cast holds in the else branch.
                it as ApiResponse.Failure<InitResponseDto>
                val retryStrategy = it.toRetryStrategy()
                // With cached ad units available, retry in the background and report the failure right away.
                if (cacheReady && retryStrategy !is NoRetry) {
                    DaroLog.log("DARO SDK", "Init API failed but cache available. Starting background retry.")
                    scope.launch(block = RetryInBackgroundLambda(request, retryStrategy))
                    // The caller sees isApiSuccess false even though cached ad units stay in use.
                    return FetchResult(response.toString())
                } else {
                    // Without cache, the caller waits for up to four retries (attempts 1 to 4).
                    // With NoRetry the first failure is the answer.
                    val retryResponse = if (retryStrategy is NoRetry) it else fetchWithRetry(request, retryStrategy, 1)
                    return if (retryResponse is ApiResponse.Success) {
                        withContext(Dispatchers.IO, ProcessInitResponseLambda(retryResponse.data))
                        FetchResult()
                    } else {
                        // Falls back to whatever the ad-unit database holds; without a cache nothing
                        // is loaded and no ad unit is known.
                        withContext(Dispatchers.IO, LoadFromCacheLambda())
                        FetchResult(retryResponse.toString())
                    }
                }
            }
        }

        // Reached only when the first response was a Success.
        return FetchResult()
    }

    /**
     * Retries from the given attempt number; a final failure leaves the current adUnits, feeRate
     * and cacheReady untouched and reports nothing.
     */
    internal suspend fun fetchInitData(request: FetchParams, retryStrategy: RetryBackoff, attempt: Int) {
        val response = fetchWithRetry(request, retryStrategy, attempt)
        if (response is ApiResponse.Success) {
            withContext(Dispatchers.IO, ProcessInitResponseLambda(response.data))
            DaroLog.log("DARO SDK", "Init API background retry succeeded. Updated with latest data.")
        }
    }

    /**
     * Sets the flag without loading anything; this changes fetchAndApply's failure path to a
     * background retry.
     */
    fun markCacheReady() {
        cacheReady = true
    }

    /**
     * Examples: a SocketTimeoutException gives FixedDelay, an UnknownHostException gives
     * ExponentialBackoff, HTTP 503 gives ExponentialBackoff, HTTP 404 and any other exception give
     * NoRetry.
     */
    private fun ApiResponse.Failure<InitResponseDto>.toRetryStrategy(): RetryBackoff {
        return when (this) {
            is ApiResponse.Failure.Exception -> {
                when (exception) {
                    is SocketTimeoutException -> FixedDelay.INSTANCE
                    is UnknownHostException,
                    is ConnectException,
                    is NoRouteToHostException,
                        -> ExponentialBackoff.INSTANCE
                    else -> NoRetry.INSTANCE
                }
            }

            is ApiResponse.Failure.Error -> {
                val code = statusCode.code
                if (code in 500..599) ExponentialBackoff.INSTANCE else NoRetry.INSTANCE
            }
        }
    }

    /**
     * Disk is written before memory, so if saveAdUnits throws, the in-memory state and cacheReady
     * stay as they were.
     */
    private suspend fun processInitResponse(body: InitResponseDto) {
        saveAdUnits(body)
        storeInitData(body)
        cacheReady = true
    }

    internal suspend fun saveAdUnits(body: InitResponseDto) {
        // A null adUnits list becomes empty, so the table is cleared and nothing is inserted.
        val newAdUnits = body.adUnits?.map {
            AdUnitInfoEntity(
                daroAdUnitId = it.daroAdUnitId,
                mediationAdUnitId = it.mediationAdUnitId,
                refreshInterval = it.refreshInterval,
            )
        } ?: emptyList()

        // clearAllTables empties every table in this database, not only the ad-unit table.
        database.clearAllTables()
        database.adUnitInfoEntityDao().insertAll(*newAdUnits.toTypedArray())
    }

    private fun storeInitData(body: InitResponseDto) {
        // If two units share a daroAdUnitId, the later one wins.
        adUnits = body.adUnits.orEmpty().associate {
            it.daroAdUnitId to AdUnitInfo(
                mediationAdUnitId = it.mediationAdUnitId,
                refreshInterval = it.refreshInterval,
            )
        }
        // The fee rate is persisted so that loadFromCache can restore it.
        feeRate = body.feeRate
        preference.setFeeRate(feeRate)
    }

    private fun reset() {
        adUnits = emptyMap()
        feeRate = 0f
    }

    /**
     * An empty table leaves adUnits, feeRate and cacheReady unchanged.
     */
    suspend fun loadFromCache() {
        // feeRate comes from preferences, which storeInitData writes on every successful response.
        val entities = database.adUnitInfoEntityDao().getAll()
        if (entities.isNotEmpty()) {
            adUnits = entities.associate {
                it.daroAdUnitId to AdUnitInfo(
                    mediationAdUnitId = it.mediationAdUnitId,
                    refreshInterval = it.refreshInterval,
                )
            }
            feeRate = preference.getFeeRate()
            cacheReady = true
            DaroLog.log("Initialized from cache with ${adUnits.size} ad units.")
        }
    }

    /**
     * Null for an unknown id, and for every id until a response or the cache has filled adUnits.
     */
    internal fun getAdUnit(daroAdUnitId: String): AdUnitInfo? {
        return adUnits[daroAdUnitId]
    }

    /**
     * Runs attempts from startAttempt up to 4, so a start of 1 allows four calls and a start of 5
     * or more makes none and returns an IllegalStateException error.
     */
    private suspend fun fetchWithRetry(
        request: FetchParams,
        strategy: RetryBackoff,
        startAttempt: Int,
    ): ApiResponse<InitResponseDto> {
        var lastResponse: ApiResponse<InitResponseDto>? = null
        var strategy = strategy
        val maxRetry = 5
        for (attempt in startAttempt until maxRetry) {
            // The delay comes before every call, including the first one in this loop, and
            // ExponentialBackoff's delay depends on the attempt number.
            val delayMs = when (strategy) {
                is NoRetry -> return lastResponse ?: ApiResponse.error(IllegalStateException("No response from retry"))
                is FixedDelay -> strategy.nextDelay()
                is ExponentialBackoff -> ExponentialBackoff.delayMillis(attempt)
                else -> strategy.nextDelay()
            }

            DaroLog.log("Init API retry attempt $attempt after ${delayMs}ms (strategy: ${strategy::class.simpleName})")
            delay(delayMs)

            lastResponse = try {
                ApiHolder.service.fetch(request.toMap())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A thrown error becomes a Failure.Exception, so toRetryStrategy can classify it
                // like any other failure.
                ApiResponse.error(e)
            }

            if (lastResponse is ApiResponse.Success)
                return lastResponse
            else
                strategy = (lastResponse as ApiResponse.Failure<InitResponseDto>).toRetryStrategy()
        }

        // After the last attempt this is the final failure.
        return lastResponse ?: ApiResponse.error(IllegalStateException("No response from retry"))
    }
}
