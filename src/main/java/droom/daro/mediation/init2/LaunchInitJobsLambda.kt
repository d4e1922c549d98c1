/*
 * Starts init work in the given scope. One IO coroutine loads cached state, while a second calls
 * the init API and stores the outcome in responseRef. The returned Job covers only the network
 * call, so a caller can join it and then read the reference; the cache load is not awaited.
 */
package droom.daro.mediation.init2

import com.skydoves.sandwich.ApiResponse
import droom.daro.core.data.network.model.InitResponseDto
import droom.daro.mediation.internal.log.DaroLog
import droom.daro.mediation.internal.network.ApiHolder
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class LaunchInitJobsLambda(
    private val responseRef: Ref.ObjectRef<ApiResponse<InitResponseDto>?>,
    private val request: FetchParams,
) : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job {
        scope.launch(Dispatchers.IO) { InitManager.loadFromCache() }
        return scope.launch(Dispatchers.IO) {
            DaroLog.log("DARO SDK", "Init API request started.")
            responseRef.element = try {
                val service = ApiHolder.apiService
                    ?: throw IllegalStateException("DaroNetworkClient is not initialized")
                service.fetch(request.toMap())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ApiResponse.error(e)
            }
        }
    }
}
