/*
 * Builds the OkHttp client for the init and events calls. It has 10-second connect and read
 * timeouts and one interceptor that copies each outgoing request with the three headers added.
 */
package droom.daro.mediation.internal.network

import android.app.Application
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The init/events API client: every request carries the app key, the SDK version and the app's
 * package name as headers.
 */
internal class HttpClientFactory(
    private val application: Application,
    private val appKey: String,
    private val sdkVersion: String,
) {
    fun createClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            chain.proceed(
                chain.request().newBuilder()
                    .header("X-App-Key", appKey)
                    .header("X-Sdk-Version", sdkVersion)
                    .header("X-Package-Name", application.packageName)
                    .build()
            )
        }
        .build()
}
