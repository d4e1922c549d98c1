/*
 * Collects device, locale, network and advertising details into a DaroAdRequest.Device for ad
 * requests. buildDeviceInfo calls each helper once and places its result in the matching field.
 * getUserAgent, getAdId, getCarrier and getConnectionType catch exceptions and return a fallback
 * ("unknown", an empty string or 0), while getDeviceId only replaces a null result. Only the
 * advertising ID lookup moves to Dispatchers.IO; the other helpers run on the caller's dispatcher.
 */
package droom.daro.ad.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import droom.daro.ad.core.DaroConfig
import droom.daro.ad.network.model.DaroAdRequest
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DeviceInfoUtil {
    suspend fun buildDeviceInfo(context: Context): DaroAdRequest.Device {
        return DaroAdRequest.Device(
            os = DaroConfig.OS,
            userAgent = getUserAgent(context),
            deviceId = getDeviceId(context),
            deviceType = DaroConfig.DEVICE_TYPE,
            language = getLanguage(),
            adid = getAdId(context),
            make = Build.MANUFACTURER,
            model = Build.MODEL,
            carrier = getCarrier(context),
            connectiontype = getConnectionType(context)
        )
    }

    private fun getUserAgent(context: Context): String {
        return try {
            // A WebView is constructed only to read its default user agent; if that throws, the
            // JVM's http.agent property is used instead, then "unknown".
            WebView(context).settings.userAgentString
        } catch (e: Exception) {
            System.getProperty("http.agent") ?: "unknown"
        }
    }

    internal fun getDeviceId(context: Context): String {
        // Reads the ANDROID_ID secure setting; a null result becomes "unknown", but exceptions are
        // not caught here.
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        ) ?: "unknown"
    }

    internal fun getLanguage(): String {
        return Locale.getDefault().toLanguageTag()
    }

    internal suspend fun getAdId(context: Context): String {
        return withContext(Dispatchers.IO) {
            try {
                // Both a null ID and any exception from the lookup yield an empty string.
                AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
            } catch (e: Exception) {
                ""
            }
        }
    }

    private fun getCarrier(context: Context): String {
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // A null operator name or a failed service lookup both give an empty string.
            tm.networkOperatorName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun getConnectionType(context: Context): Int {
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities for it, returns 0 before any transport is
            // checked.
            val network = cm.activeNetwork ?: return 0
            val capabilities = cm.getNetworkCapabilities(network) ?: return 0

            // Transports are checked in this order, so a network reporting both Ethernet and Wi-Fi
            // yields 1, and Wi-Fi alone yields 2.
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 1
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    // Cellular is refined by radio type: NR gives 7, LTE 6, the UMTS and HSPA
                    // family 5, GPRS or EDGE 4, and CDMA, 1xRTT or any other type 3.
                    when (tm.dataNetworkType) {
                        TelephonyManager.NETWORK_TYPE_NR -> 7
                        TelephonyManager.NETWORK_TYPE_LTE -> 6
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_HSUPA -> 5
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_EDGE -> 4
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_1xRTT -> 3
                        else -> 3
                    }
                }
                else -> 0
            }
        } catch (e: Exception) {
            // Any exception, such as a SecurityException from reading dataNetworkType without
            // phone-state permission, maps to 0.
            0
        }
    }
}
