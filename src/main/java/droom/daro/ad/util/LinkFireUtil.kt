/*
 * Helpers that report success as a Boolean instead of throwing: one launches a view intent, the
 * other sends a GET through one shared OkHttp client with 3 s connect and read timeouts.
 */
package droom.daro.ad.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Opens click-through URLs and fires tracking URLs (a GET whose answer is not read).
 */
object LinkFireUtil {
    private const val TAG = "LinkFireUtil"

    /**
     * Built on the first tracking call and reused after; Kotlin's lazy is synchronized by default,
     * so concurrent first calls build one client.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build()
    }

    /** Opens [url] in the browser; false if no app could take it. */
    fun openUrlInBrowser(context: Context, url: String): Boolean {
        return try {
            // NEW_TASK lets a non-activity context, such as the application, start the browser.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            // Any exception, including ActivityNotFoundException when no app handles the URL, is
            // logged and turned into false.
            Log.e(TAG, "Failed to open $url", e)
            false
        }
    }

    /** Sends a GET to [url]; true for a 2xx answer, false on any failure. */
    suspend fun fireTrackingUrl(url: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // Runs on the IO dispatcher because execute blocks; use closes the response without
            // reading the body, and isSuccessful is true for codes 200 to 299.
            client.newCall(Request.Builder().url(url).get().build()).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            // Timeouts, connection errors and malformed URLs, which Request.Builder.url rejects,
            // all end here as false.
            Log.e(TAG, "Failed to fire $url", e)
            false
        }
    }
}
