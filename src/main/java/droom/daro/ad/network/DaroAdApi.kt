/*
 * Declares the Retrofit endpoints for fetching ad markup and for reporting clicks and impressions,
 * with paths resolved against the client's base URL. requestAd posts a JSON request and returns
 * the parsed DaroAdResponse. Both reports are GET calls that send every field as a query parameter
 * and return Call<Unit>, so only the status matters. Each method only builds a Call, and nothing
 * is sent until the caller executes or enqueues it.
 */
package droom.daro.ad.network

import droom.daro.ad.network.model.DaroAdRequest
import droom.daro.ad.network.model.DaroAdResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface DaroAdApi {

    @POST("api/v1/advertisements/request")
    fun requestAd(
        @Body body: DaroAdRequest,
    ): Call<DaroAdResponse>

    /**
     * Width, height and bidAdId are nullable, and Retrofit leaves a query parameter out of the URL
     * when its value is null, so sizes can be skipped where they do not apply.
     */
    @GET("api/v1/advertisements/click")
    fun reportClick(
        @Query("adFormat") adFormat: String,
        @Query("adUnitId") adUnitId: String,
        @Query("width") width: Int?,
        @Query("height") height: Int?,
        @Query("appKey") appKey: String,
        @Query("appVersion") appVersion: String,
        @Query("adId") adId: String,
        @Query("bidAdId") bidAdId: String?,
        @Query("bidCurrency") bidCurrency: String,
        @Query("bidId") bidId: String,
        @Query("bidPrice") bidPrice: Double,
        @Query("bidderName") bidderName: String,
        @Query("impId") impId: String,
        @Query("deviceId") deviceId: String,
        @Query("deviceModel") deviceModel: String,
        @Query("deviceType") deviceType: String,
        @Query("os") os: String,
        @Query("osVersion") osVersion: String,
        @Query("sdkVersion") sdkVersion: String,
        @Query("language") language: String,
        @Query("source") source: String,
    ): Call<Unit>

    /**
     * Takes the same parameters as reportClick plus an optional burl, which is dropped from the
     * query when null.
     */
    @GET("api/v1/advertisements/impression")
    fun reportImpression(
        @Query("adFormat") adFormat: String,
        @Query("adUnitId") adUnitId: String,
        @Query("width") width: Int?,
        @Query("height") height: Int?,
        @Query("appKey") appKey: String,
        @Query("appVersion") appVersion: String,
        @Query("adId") adId: String,
        @Query("bidAdId") bidAdId: String?,
        @Query("bidCurrency") bidCurrency: String,
        @Query("bidId") bidId: String,
        @Query("bidPrice") bidPrice: Double,
        @Query("bidderName") bidderName: String,
        @Query("impId") impId: String,
        @Query("deviceId") deviceId: String,
        @Query("deviceModel") deviceModel: String,
        @Query("deviceType") deviceType: String,
        @Query("os") os: String,
        @Query("osVersion") osVersion: String,
        @Query("sdkVersion") sdkVersion: String,
        @Query("language") language: String,
        @Query("source") source: String,
        @Query("burl") burl: String?,
    ): Call<Unit>
}
