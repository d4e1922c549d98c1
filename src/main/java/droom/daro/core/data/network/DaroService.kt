/*
 * Retrofit API with two suspend calls, a GET for init and a POST that uploads ad events, both
 * returning Sandwich ApiResponse.
 */
package droom.daro.core.data.network

import com.skydoves.sandwich.ApiResponse
import droom.daro.core.data.network.model.AdEventsDto
import droom.daro.core.data.network.model.InitResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

internal interface DaroService {
    /**
     * Each map entry is sent as one query parameter.
     */
    @GET("api/v1/sdk/init")
    suspend fun fetch(
        @QueryMap params: Map<String, String>
    ): ApiResponse<InitResponseDto>

    /**
     * The Unit body means callers only learn success or failure.
     */
    @POST("api/v1/analytics/events")
    suspend fun sendLogEvents(@Body adEventsDto: AdEventsDto): ApiResponse<Unit>
}
