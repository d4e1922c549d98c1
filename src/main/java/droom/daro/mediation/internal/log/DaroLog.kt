/*
 * Routes all SDK logging through one switch: every call checks debugEnabled and writes a
 * debug-level logcat line only when it is set.
 */
package droom.daro.mediation.internal.log

import android.util.Log

/**
 * The SDK's one logger. Lines go to logcat only while debug logging is enabled (SDKConfig.isDebugMode).
 */
internal object DaroLog {
    private const val DEFAULT_TAG = "DARO SDK"

    /**
     * Volatile, so a change made on one thread is seen by logging calls on other threads.
     */
    @Volatile
    private var debugEnabled = false

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    fun log(msg: String) = log(DEFAULT_TAG, msg)

    fun log(tag: String, msg: String) {
        if (debugEnabled) Log.d(tag, msg)
    }

    /**
     * With placement "home" and msg "loaded", the line logged is "[home] loaded".
     */
    fun print(tag: String, placement: String, msg: String) = log(tag, "[$placement] $msg")
}

internal fun daroLog(tag: String, msg: String) = DaroLog.log(tag, msg)
