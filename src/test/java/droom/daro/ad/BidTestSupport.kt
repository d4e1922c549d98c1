/*
 * Helpers shared by the ad tests. idleUntil is how they all wait, because loads and callbacks
 * finish through the main looper. RecordingListener's ordered string list is what they compare.
 */
package droom.daro.ad

import android.os.Looper
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.time.Duration

/** Runs the main looper (advancing its clock) until [done] or 5 s of real time. */
fun idleUntil(done: () -> Boolean) {
    // The deadline is wall-clock time. On timeout the function returns without throwing, so the
    // caller's asserts report the failure.
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        // Each round advances the looper clock by 50 ms, which runs delayed posts. Over 5 s of
        // real time the looper clock can move much further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The short sleep lets work on other threads, such as HTTP calls, make progress between
        // rounds.
        Thread.sleep(5)
    }
}

/**
 * A bid server of a test's own: a bid request under x/ gets [bidAnswer], the other x/ reports and
 * the trackers under t/ get an empty 200; DaroSdk is initialized against it.
 */
fun ownBidServer(bidAnswer: () -> BackendServer.Response): BackendServer = BackendServer().apply {
    // Only paths ending in /request get the bid answer. Every other x/ call gets an empty JSON
    // body.
    route("/x/") { r -> if (r.path.endsWith("/request")) bidAnswer() else BackendServer.Response.json("") }
    route("/t/") { BackendServer.Response.json("") }
    // Points bid traffic at this server's x/ path. It is set before DaroSdk.init, the same order
    // the other tests use.
    System.setProperty("daro.bid.baseUrl", baseUrl() + "x/")
    DaroSdk.init("app-key")
}

/** Sets DaroSdk back to "never initialized". */
fun resetDaroSdk() {
    // Clears the private defaultRepository by reflection. Loads made after this fail with
    // SDK_NOT_INITIALIZED, as DaroSdkTest shows.
    DaroSdk::class.java.getDeclaredField("defaultRepository").apply { isAccessible = true }.set(DaroSdk, null)
}

/** A listener that writes down what it was told. */
class RecordingListener : DaroAdListener {
    val events = mutableListOf<String>()
    override fun onAdFetchSucceeded() { events += "fetched" }
    override fun onAdFetchFailed(code: DaroAdError) { events += "failed:$code" }
    override fun onAdImpression() { events += "impression" }
    override fun onAdClick() { events += "click" }
    override fun onAdClosed() { events += "closed" }
}
