/*
 * Stores the fee rate in the private SharedPreferences file DARO_PREFERENCES.
 */
package droom.daro.mediation.internal.preference

import android.content.Context

/**
 * Values from the init API kept across launches: the fee rate (InitManager.feeRate), stored under
 * the key "refresh_interval".
 */
internal class DaroPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("DARO_PREFERENCES", Context.MODE_PRIVATE)

    fun setFeeRate(value: Float) {
        // apply() writes to disk in the background, so the call does not block, yet later reads in
        // this process see the new value at once.
        prefs.edit().putFloat(KEY_FEE_RATE, value).apply()
    }

    /**
     * Returns 0f until a rate has been stored.
     */
    fun getFeeRate(): Float = prefs.getFloat(KEY_FEE_RATE, 0f)

    private companion object {
        const val KEY_FEE_RATE = "refresh_interval"
    }
}
