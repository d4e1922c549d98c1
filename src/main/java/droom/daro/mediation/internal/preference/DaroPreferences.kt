package droom.daro.mediation.internal.preference

import android.content.Context

/**
 * Values from the init API kept across launches. The "refresh interval" holds the fee rate
 * (InitManager.refreshInterval).
 */
internal class DaroPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("DARO_PREFERENCES", Context.MODE_PRIVATE)

    fun setRefreshInterval(value: Float) {
        prefs.edit().putFloat(KEY_REFRESH_INTERVAL, value).apply()
    }

    fun getRefreshInterval(): Float = prefs.getFloat(KEY_REFRESH_INTERVAL, 0f)

    private companion object {
        const val KEY_REFRESH_INTERVAL = "refresh_interval"
    }
}
