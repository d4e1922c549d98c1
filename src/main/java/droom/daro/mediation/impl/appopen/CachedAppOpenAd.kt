/*
 * Pairs a loaded app-open ad with its load time, so the manager can tell a stale ad from a usable
 * one.
 */
package droom.daro.mediation.impl.appopen

import android.os.SystemClock
import droom.daro.a.appopen.DaroAppOpenAdManager
import droom.daro.core.model.DaroAppOpenAd

/**
 * A loaded app-open ad and when it was loaded (elapsed realtime). It expires
 * DEFAULT_EXPIRATION_HOURS after loading.
 */
internal class CachedAppOpenAd(
    val ad: DaroAppOpenAd,
    private val loadedAtMillis: Long = SystemClock.elapsedRealtime(),
) {
    /**
     * The 3_600_000L literal keeps the product in Long. If the limit were 4 hours, 4 × 3,600,000 =
     * 14,400,000 ms; exactly that age still counts as fresh.
     */
    fun isExpired(): Boolean =
        SystemClock.elapsedRealtime() - loadedAtMillis > DaroAppOpenAdManager.DEFAULT_EXPIRATION_HOURS * 3_600_000L
}
