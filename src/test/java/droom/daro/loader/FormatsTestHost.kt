/*
 * Shared setup and recorders for the ad-format tests. `start` brings up a foreground activity,
 * restarts the backend, runs Daro.initAsync, and clears AdLoads, and it returns the activity and
 * server for the test to close. The looper helpers move Robolectric's main-looper clock, so delays
 * in the SDK elapse without real waiting. Loaded and Shows turn listener callbacks into lists that
 * tests poll with waitUntil and then compare.
 */
package droom.daro.loader

import android.app.Activity
import android.os.Looper
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.listener.DaroInterstitialAdListener
import droom.daro.core.listener.DaroLightPopupAdListener
import droom.daro.core.listener.DaroRewardedAdListener
import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.model.DaroRewardedAd
import droom.daro.mediation.InitTestHost
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import standin.gma.AdLoads

/** The host's part for the ad-format tests: a foreground app after Daro.initAsync on the stand-in's table. */
object FormatsTestHost {
    /**
     * The order matters: the server is started fresh for the activity before init runs, and
     * AdLoads is cleared last so request counts in a test start at zero after init.
     */
    fun start(): Pair<Activity, BackendServer> {
        val activity = InitTestHost.foreground()
        val server = InitTestHost.freshStart(activity)
        InitTestHost.initAsync(activity)
        AdLoads.reset()
        return activity to server
    }

    /** Runs the main looper, its clock moving on by [step] a turn, until [condition] holds. */
    fun waitUntil(what: String, step: Duration = Duration.ofMillis(100), condition: () -> Boolean) =
        InitTestHost.waitUntil(what, step, condition)

    /** Lets the main looper run on for [seconds] of its clock. */
    fun runFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Prefixes the Daro key with a fixed prefix to form the GMA ad unit id that AdLoads and AdView
     * report.
     */
    fun gmaId(key: String) = "ca-app-pub-standin/$key"

    fun loadNative(activity: Activity): DaroNativeAd {
        val loaded = Loaded<DaroNativeAd>()
        // Unlike the other loaders here, this one is built with sendEventLog set to true.
        DaroNativeAdLoader(activity, DaroNativeAdUnit("native-1", "test"), sendEventLog = true).apply {
            setListener(loaded)
            load()
        }
        // This wait ends only on a success, since load errors are not part of its condition.
        waitUntil("native ad") { loaded.ads.isNotEmpty() }
        return loaded.ads.single()
    }
}

/** Records load results. */
class Loaded<A : DaroAd<*>> : DaroAdLoadListener<A> {
    /**
     * Load results are kept in arrival order. `count` adds errors to successes, so waiting on it
     * ends on either outcome.
     */
    val ads = mutableListOf<A>()
    val errors = mutableListOf<DaroAdLoadError>()
    val count get() = ads.size + errors.size

    override fun onAdLoadSuccess(ad: A, adInfo: DaroAdInfo) { ads += ad }

    override fun onAdLoadFail(err: DaroAdLoadError) { errors += err }
}

/** Records the show events of any full-screen format. */
class Shows : DaroRewardedAdListener, DaroInterstitialAdListener, DaroAppOpenAdListener, DaroLightPopupAdListener {
    val events = mutableListOf<String>()

    override fun onShown(adInfo: DaroAdInfo) { events += "shown" }
    override fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError) { events += "failed: ${error.message}" }
    override fun onDismiss(adInfo: DaroAdInfo) { events += "dismissed" }
    override fun onAdImpression(adInfo: DaroAdInfo) { events += "impression" }
    override fun onAdClicked(adInfo: DaroAdInfo) { events += "clicked" }
    override fun onEarnedReward(adInfo: DaroAdInfo, rewardItem: DaroRewardedAd.DaroRewardedItem) {
        events += "reward ${rewardItem.amount} ${rewardItem.type}"
    }
}
