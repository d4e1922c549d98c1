/*
 * Reads two device facts for requests: the ANDROID_ID, and the country of the first configured
 * locale. When the locale list is empty, the JVM default locale is used, and the country is "" if
 * that locale names no region.
 */
package droom.daro.mediation.internal.util

import android.content.Context
import android.provider.Settings
import androidx.core.os.ConfigurationCompat
import java.util.Locale

internal object DeviceUtils {
    /** ANDROID_ID, or "" when the device gives none. */
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The country of the device's locale (ISO 3166 code). */
    fun getCountry(context: Context): String =
        (ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()).country
}
