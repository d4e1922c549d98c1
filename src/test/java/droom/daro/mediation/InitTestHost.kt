/*
 * Setup helpers shared by the init, consent and event tests. foreground starts an activity after
 * App Startup has run, and freshStart empties the SDK's caches and returns a BackendServer from
 * useForSdks. initAsync drives Daro.initAsync to completion. waitUntil keeps running the main
 * looper between checks, so work the SDK posts there can happen while a test waits.
 */
package droom.daro.mediation

import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import com.google.android.gms.ads.MobileAds
import java.time.Duration
import droom.daro.SDKConfig
import droom.daro.a.Daro
import droom.daro.core.data.database.AdEventLogDatabase
import droom.daro.core.data.database.AdUnitInfoDatabase
import droom.daro.mediation.init2.InitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/**
 * The host's part for the init tests: a foreground app, the backends' stand-in, and a start with
 * no ad-unit cache and an empty event queue. All test classes share one JVM, so the SDK's objects
 * keep what earlier tests left; this puts them back where a fresh process has them.
 */
object InitTestHost {
    fun foreground(): Activity {
        // InitializationProvider runs the App Startup initializers before the activity is built,
        // as on a real app start.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    fun freshStart(activity: Activity): BackendServer {
        clearAdUnitCache(activity)
        // Room does not allow clearAllTables on the main thread, and Robolectric tests run on that
        // thread, so the work is moved to the IO dispatcher.
        runBlocking(Dispatchers.IO) { AdEventLogDatabase.getInstance(activity).clearAllTables() }
        return BackendServer().useForSdks()
    }

    /** No ad units in memory; with [database] also none in the ad-unit database. */
    fun clearAdUnitCache(activity: Activity, database: Boolean = true) {
        if (database) runBlocking(Dispatchers.IO) { AdUnitInfoDatabase.getInstance(activity).clearAllTables() }
        // The fee rate is reset with the ad units, so a 0.1 rate from an earlier init cannot leak
        // into the next test.
        InitManager.setAdUnits(emptyMap())
        InitManager.setFeeRate(0f)
        // cacheReady is not settable from here, so it is cleared by reflection. The null receiver
        // works because the field is static.
        InitManager::class.java.getDeclaredField("cacheReady").apply { isAccessible = true }.setBoolean(null, false)
    }

    /**
     * Daro.initAsync as an app calls it, then waits for the networks' start, which ends with
     * AdMob applying SDKConfig.setAppMuted.
     */
    fun initAsync(activity: Activity, config: SDKConfig = SDKConfig()) {
        // AdMob is first muted the opposite way to the config, so the wait below can pass only
        // once the network start has applied config.setAppMuted.
        MobileAds.setAppMuted(!config.setAppMuted)
        assertTrue(runBlocking { Daro.initAsync(activity.application, config) })
        waitUntil("networks started") { MobileAds.isAppMuted() == config.setAppMuted }
    }

    /** Runs the main looper (advancing its clock by [step]) until [condition] holds. */
    fun waitUntil(what: String, step: Duration = Duration.ZERO, condition: () -> Boolean) {
        // The limit is ten seconds of wall-clock time, not looper time.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // With the default step of zero, only tasks already due are run and the looper clock
            // stays still.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The pause lets background threads make progress before the condition is checked
            // again.
            Thread.sleep(20)
        }
    }
}
