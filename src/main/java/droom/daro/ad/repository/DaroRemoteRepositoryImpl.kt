/*
 * Loads native, video and banner ads from a bid server and sends click and impression reports for
 * shown ads. Each load builds a request carrying the app key, device info, one impression and the
 * SDK identity. The load checks the first bid's markup and returns a success or an error result.
 * Every call turns Retrofit's enqueue callback into a suspend result with
 * suspendCancellableCoroutine. The Json settings, the OkHttp client and the API proxy are created
 * once, on first use, and then shared by every method.
 */
package droom.daro.ad.repository

import android.content.Context
import android.os.Build
import droom.daro.ad.DaroSdk
import droom.daro.ad.core.DaroConfig
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.core.model.DaroAdType
import droom.daro.ad.nativead.internal.NativeRequestBuilder
import droom.daro.ad.network.DaroAdApi
import droom.daro.ad.network.model.DaroAdRequest
import droom.daro.ad.network.model.DaroAdResponse
import droom.daro.ad.repository.model.AdInfo
import droom.daro.ad.repository.model.BannerAdResult
import droom.daro.ad.repository.model.NativeAdResult
import droom.daro.ad.repository.model.VideoAdResult
import droom.daro.ad.util.DeviceInfoUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * apiKey is sent as appKey in every ad request and in both report calls.
 */
internal class DaroRemoteRepositoryImpl(
    private val apiKey: String,
) : DaroRemoteRepository {

    /**
     * These settings belong to the converter that parses every DaroAdResponse, so changing them
     * changes which responses parse. Under Retrofit, a response that fails to parse goes to
     * onFailure and becomes NETWORK_ERROR or false.
     */
    private val json: Json = Json {
        ignoreUnknownKeys = true // 알 수 없는 키 무시
        encodeDefaults = true // 기본값도 직렬화에 포함
        coerceInputValues = true // null 값을 기본값으로 변환
    }

    /**
     * Nothing is built until the first request needs the API. A connect, read or write step that
     * takes more than 3 seconds fails the call through onFailure.
     */
    private val retrofitLazy = lazy {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .build()

        // The base URL can be overridden with the daro.bid.baseUrl system property, which is read
        // once when Retrofit is first built. Retrofit rejects a base URL that does not end in "/".
        Retrofit.Builder()
            .baseUrl(System.getProperty("daro.bid.baseUrl", "https://api.bidserver.example/"))
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .client(okHttpClient)
            .build()
    }

    /**
     * Reading apiLazy forces retrofitLazy. Kotlin's default lazy is synchronized, so concurrent
     * first calls still share one Retrofit instance and one API proxy.
     */
    private val apiLazy = lazy {
        retrofitLazy.value.create(DaroAdApi::class.java)
    }

    override suspend fun loadNativeAd(
        context: Context,
        adUnitId: String,
    ): NativeAdResult {
        val deviceInfo = DeviceInfoUtil.buildDeviceInfo(context)
        val nativeRequest = NativeRequestBuilder().buildDefaultNativeRequest()

        // The request holds exactly one impression, so only the first bid in the response is
        // checked.
        val request = DaroAdRequest(
            appKey = apiKey,
            device = deviceInfo,
            imp = listOf(
                DaroAdRequest.Imp(
                    adUnitId = adUnitId,
                    native = DaroAdRequest.Imp.NativeAd(nativeRequest)
                )
            ),
            sdk = DaroAdRequest.Sdk(sdkName = "Sample Bid SDK", sdkVersion = DaroSdk.VERSION)
        )

        // The coroutine resumes exactly once, from whichever callback Retrofit calls on its
        // background thread.
        return suspendCancellableCoroutine { cont ->
            apiLazy.value.requestAd(request).enqueue(object : Callback<DaroAdResponse> {
                // Retrofit calls onResponse for every HTTP status. A non-2xx reply has a null
                // body() and so ends as NO_FILL, not NETWORK_ERROR.
                override fun onResponse(call: Call<DaroAdResponse>, response: Response<DaroAdResponse>) {
                    when {
                        // Any markup in the first bid counts as a fill
                        response.body()?.bids?.firstOrNull()?.adMarkup != null -> {
                            // body() was already dereferenced in the condition above, so it is
                            // non-null here. The whole response is passed on, not just the markup.
                            cont.resume(NativeAdResult.Success(response.body()!!))
                        }

                        else -> {
                            cont.resume(NativeAdResult.Error(DaroAdError.NO_FILL))
                        }
                    }
                }

                // Timeouts, connection errors and parse errors all end up here, and the Throwable
                // is dropped.
                override fun onFailure(call: Call<DaroAdResponse>, t: Throwable) {
                    cont.resume(NativeAdResult.Error(DaroAdError.NETWORK_ERROR))
                }
            })
        }
    }

    override suspend fun loadVideoAd(
        context: Context,
        adUnitId: String,
    ): VideoAdResult {

        // The screen's pixel size is used as the video size; for example, a 1080×2400 display
        // sends width 1080 and height 2400.
        val deviceWidth = context.resources.displayMetrics.widthPixels
        val deviceHeight = context.resources.displayMetrics.heightPixels
        val deviceInfo = DeviceInfoUtil.buildDeviceInfo(context)
        val videoRequest = DaroAdRequest.Imp.Video(width = deviceWidth, height = deviceHeight)

        val request = DaroAdRequest(
            appKey = apiKey,
            device = deviceInfo,
            imp = listOf(
                DaroAdRequest.Imp(
                    adUnitId = adUnitId,
                    video = videoRequest
                )
            ),
            sdk = DaroAdRequest.Sdk(sdkName = "Sample Bid SDK", sdkVersion = DaroSdk.VERSION)
        )

        return suspendCancellableCoroutine { cont ->
            apiLazy.value.requestAd(request).enqueue(object : Callback<DaroAdResponse> {
                override fun onResponse(call: Call<DaroAdResponse>, response: Response<DaroAdResponse>) {
                    val markup = response.body()?.bids?.firstOrNull()?.adMarkup
                    // Only Video markup counts as a fill. Banner markup, other markup or a missing
                    // bid resumes with NO_FILL.
                    when (markup) {
                        is DaroAdResponse.AdMarkup.Video -> cont.resume(VideoAdResult.Success(response.body()!!))
                        else -> cont.resume(VideoAdResult.Error(DaroAdError.NO_FILL))
                    }
                }

                override fun onFailure(call: Call<DaroAdResponse>, t: Throwable) {
                    cont.resume(VideoAdResult.Error(DaroAdError.NETWORK_ERROR))
                }
            })
        }
    }

    /**
     * Returns true only when the server answers with a 2xx status; any other status or a transport
     * failure gives false.
     */
    override suspend fun reportClick(context: Context, adUnitId: String, adType: DaroAdType, adInfo: AdInfo): Boolean {
        // The app's own package is looked up. If its versionName is null, "undefined" is reported
        // instead.
        val appVersion = context
            .packageManager
            .getPackageInfo(context.packageName, 0)
            .versionName ?: "undefined"
        val source = "sample bid sdk"
        // The ad ID and the API proxy are resolved before suspending, so the enqueue block only
        // builds the call.
        val adId = DeviceInfoUtil.getAdId(context)
        val reportApi = apiLazy.value

        return suspendCancellableCoroutine { continuation ->
            reportApi.reportClick(
                adFormat = adType.formatName,
                adUnitId = adUnitId,
                width = adType.width,
                height = adType.height,
                appKey = apiKey,
                appVersion = appVersion,
                adId = adId,
                bidAdId = adInfo.bidAdId,
                bidCurrency = adInfo.bidCurrency,
                bidId = adInfo.bidId,
                bidPrice = adInfo.bidPrice,
                bidderName = adInfo.bidderName,
                impId = adInfo.impId,
                deviceId = DeviceInfoUtil.getDeviceId(context),
                deviceModel = Build.MODEL,
                deviceType = DaroConfig.DEVICE_TYPE,
                os = DaroConfig.OS,
                osVersion = Build.VERSION.RELEASE,
                sdkVersion = DaroSdk.VERSION,
                language = DeviceInfoUtil.getLanguage(),
                source = source
            ).enqueue(object : Callback<Unit> {
                // isSuccessful covers status codes 200 to 299. The Unit body is ignored.
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    continuation.resume(response.isSuccessful)
                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    continuation.resume(false)
                }
            })
        }
    }

    /**
     * Sends the same fields as reportClick plus adInfo.burl, and the Boolean result follows the
     * same rules.
     */
    override suspend fun reportImpression(
        context: Context,
        adUnitId: String,
        adType: DaroAdType,
        adInfo: AdInfo
    ): Boolean {

        val appVersion = context
            .packageManager
            .getPackageInfo(context.packageName, 0)
            .versionName ?: "undefined"
        val source = "sample bid sdk"
        val adId = DeviceInfoUtil.getAdId(context)
        val reportApi = apiLazy.value

        return suspendCancellableCoroutine { continuation ->
            reportApi.reportImpression(
                adFormat = adType.formatName,
                adUnitId = adUnitId,
                width = adType.width,
                height = adType.height,
                appKey = apiKey,
                appVersion = appVersion,
                adId = adId,
                bidAdId = adInfo.bidAdId,
                bidCurrency = adInfo.bidCurrency,
                bidId = adInfo.bidId,
                bidPrice = adInfo.bidPrice,
                bidderName = adInfo.bidderName,
                impId = adInfo.impId,
                deviceId = DeviceInfoUtil.getDeviceId(context),
                deviceModel = Build.MODEL,
                deviceType = DaroConfig.DEVICE_TYPE,
                os = DaroConfig.OS,
                osVersion = Build.VERSION.RELEASE,
                sdkVersion = DaroSdk.VERSION,
                language = DeviceInfoUtil.getLanguage(),
                source = source,
                burl = adInfo.burl,
            ).enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    continuation.resume(response.isSuccessful)
                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    continuation.resume(false)
                }
            })
        }
    }


    /**
     * Like the other loads, this sends a single banner impression. The caller's width and height
     * go into the Banner request unchanged.
     */
    override suspend fun requestBannerAd(
        context: Context,
        adUnitId: String,
        width: Int,
        height: Int
    ): BannerAdResult {
        val deviceInfo = DeviceInfoUtil.buildDeviceInfo(context)

        val request = DaroAdRequest(
            appKey = apiKey,
            device = deviceInfo,
            imp = listOf(
                DaroAdRequest.Imp(
                    adUnitId = adUnitId,
                    banner = DaroAdRequest.Imp.Banner(
                        height,
                        width
                    )
                )
            ),
            sdk = DaroAdRequest.Sdk(
                sdkName = "Sample Bid SDK",
                sdkVersion = DaroSdk.VERSION
            )
        )

        return suspendCancellableCoroutine { cont ->
            apiLazy.value.requestAd(request).enqueue(object : Callback<DaroAdResponse> {
                override fun onResponse(
                    call: Call<DaroAdResponse>,
                    response: Response<DaroAdResponse>
                ) {
                    // The first bid decides the outcome; a second bid is never looked at.
                    val markup = response.body()?.bids?.firstOrNull()?.adMarkup
                    // The banner counts as a fill only if the markup is Banner and its html is
                    // non-null. trimIndent only removes shared indentation, so html of "" still
                    // yields Success. The trimmed text only chooses the branch; Success carries
                    // the unmodified response body.
                    val rawHtml  = (markup as? DaroAdResponse.AdMarkup.Banner)
                        ?.html
                        ?.trimIndent()

                    if (rawHtml != null) {
                        // HTML이 있으면 Success 반환
                        cont.resume(BannerAdResult.Success(response.body()!!))
                    } else {
                        // HTML 없으면 No Fill 에러 반환
                        cont.resume(BannerAdResult.Error(DaroAdError.NO_FILL))
                    }
                }

                // As in the other loads, a parse failure also arrives here and is reported as
                // NETWORK_ERROR.
                override fun onFailure(call: Call<DaroAdResponse>, t: Throwable) {
                    // 네트워크 에러 등
                    cont.resume(BannerAdResult.Error(DaroAdError.NETWORK_ERROR))
                }
            })
        }
    }
}
