/*
 * Drives an ad screen end to end. MediationExampleActivity initializes the SDK, gives consent and
 * a user id, builds an app-open manager, and adds one button per ad format whose tap loads an ad
 * and, for full-screen formats, shows it at once. The busy flag is the hand-off to the test: a tap
 * sets it, and done clears it, whether reached from a load failure, a view ad's load, or a shown
 * ad's dismissal or failure to show. MediationExample starts the startup provider, waits for
 * InitManager's cache, taps each button in turn waiting for busy to clear, then cycles the
 * activity through restart so onRestart shows the app-open ad. Every wait advances the main looper
 * in steps while BackendServer replies on other threads.
 */
package droom.daro

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.widget.*
import androidx.startup.InitializationProvider
import droom.daro.a.Daro
import droom.daro.a.appopen.DaroAppOpenAdManager
import droom.daro.core.adunit.*
import droom.daro.core.listener.*
import droom.daro.core.model.*
import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate
import droom.daro.loader.*
import droom.daro.mediation.init2.InitManager
import droom.daro.view.DaroAdView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/**
 * An app's ad screen, as its developer writes it: it starts the ad SDK, each button loads one ad
 * format and shows it, and the app-open ad shows when the user comes back to the app.
 */
class MediationExampleActivity : Activity() {
    /**
     * LinkedHashMap keeps the buttons in the order they were added, so the test taps them in that
     * order.
     */
    val buttons = LinkedHashMap<String, Button>()
    /**
     * True from a tap or onRestart until done runs; the test polls it, so every way an ad can end
     * must reach done or the wait times out after 20 s.
     */
    var busy = false
    lateinit var appOpen: DaroAppOpenAdManager
    private val screen by lazy { LinearLayout(this).apply { orientation = LinearLayout.VERTICAL } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(screen)
        Daro.init(application, SDKConfig(isDebugMode = true, testDeviceAdvertisingIds = listOf("TEST-DEVICE-1"), setAppMuted = true))
        Daro.grantGdpr(this, "gdpr-consent-string")
        Daro.setUserId(this, "user-42")
        // Built once and kept for onRestart and onDestroy; its listener is a Printing, so the
        // app-open ad's dismissal or failure to show clears busy.
        appOpen = DaroAppOpenAdManager.Builder(application)
            .setAdUnit(DaroAppOpenAdUnit("app-open-1", "example_app_open")).setAppOpenAdListener(Printing("app open")).build()

        button("Rewarded") {
            DaroRewardedAdLoader(this, DaroRewardedAdUnit("rewarded-1", "example_rewarded")).apply {
                setListener(object : DaroRewardedAdLoaderListener {
                    override fun onAdLoadSuccess(ad: DaroRewardedAd, adInfo: DaroAdInfo) {
                        // Revenue arrives as micros, a currency code and a precision; this
                        // listener only prints them.
                        ad.setPaidEventListener { micros, currency, precision -> println("rewarded paid $micros micros $currency (precision $precision)") }
                        // The ad's own setListener and show go in as function references, so one
                        // helper serves every full-screen format.
                        show("rewarded", adInfo, ad::setListener, ad::show)
                    }
                    // A failed load shows nothing and so fires no dismissal; done must clear busy
                    // here.
                    override fun onAdLoadFail(err: DaroAdLoadError) = done("rewarded failed: ${err.message}")
                })
            }.load()
        }
        button("Interstitial") { interstitial("interstitial-1") }
        button("Banner") {
            // A new banner is created per tap, and each tap adds another view to the screen.
            val banner = DaroAdView(this, DaroBannerAdUnit("banner-1", "example_banner", DaroBannerSize.Banner))
            banner.setAdListener(Printing("banner"))
            banner.setAdLoadListener(object : DaroAdLoadListener<DaroViewAd> {
                // A banner ends at load, with no dismissal to follow, so both success and failure
                // call done.
                override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) = done("banner loaded from ${adInfo.networkName}")
                override fun onAdLoadFail(err: DaroAdLoadError) = done("banner failed: ${err.message}")
            })
            screen.addView(banner)
            banner.loadAd()
        }
        button("Native") {
            DaroNativeAdLoader(this, DaroNativeAdUnit("native-1", "example_native"), sendEventLog = true).apply {
                setListener(object : DaroAdLoadListener<DaroNativeAd> {
                    override fun onAdLoadSuccess(ad: DaroNativeAd, adInfo: DaroAdInfo) {
                        println("native loaded from ${adInfo.networkName}")
                        // fromTemplate returns a nullable binder; the !! makes a null throw here,
                        // on the main thread, rather than later.
                        val binder = DaroNativeAdBinder.fromTemplate(this@MediationExampleActivity,
                            DaroNativeAdTemplate.Banner(Color.WHITE, Color.BLACK, Color.DKGRAY, Color.BLUE, Color.WHITE, Color.GRAY))!!
                        val view = ad.buildViewAdWithBinder(this@MediationExampleActivity, binder).getView()
                        screen.addView(view)
                        // Binder view ids are nullable; !! throws if the template has no view for
                        // that role.
                        fun text(id: Int?) = view.findViewById<TextView>(id!!).text
                        done("native on the Banner template: '${text(binder.titleViewId)}', button '${text(binder.callToActionViewId)}'")
                    }
                    override fun onAdLoadFail(err: DaroAdLoadError) = done("native failed: ${err.message}")
                })
            }.load()
        }
        button("Light popup") {
            DaroLightPopupAdLoader(this, DaroLightPopupAdUnit("light-popup-1", "example_popup")).apply {
                setListener(object : DaroLightPopupAdLoaderListener {
                    override fun onAdLoadSuccess(ad: DaroLightPopupAd, adInfo: DaroAdInfo) = show("light popup", adInfo, ad::setListener, ad::show)
                    override fun onAdLoadFail(err: DaroAdLoadError) = done("light popup failed: ${err.message}")
                })
            }.load()
        }
        // The key is absent from the ad-unit table, per the label; whichever callback comes, done
        // or a Printing clears busy.
        button("Interstitial on a key the ad-unit table lacks") { interstitial("no-such-unit") }
    }

    /**
     * One loader per call; key becomes the ad unit's id, so the same helper serves the real unit
     * and the missing one.
     */
    private fun interstitial(key: String) {
        DaroInterstitialAdLoader(this, DaroInterstitialAdUnit(key, "example_interstitial")).apply {
            setListener(object : DaroInterstitialAdLoaderListener {
                override fun onAdLoadSuccess(ad: DaroInterstitialAd, adInfo: DaroAdInfo) = show("interstitial", adInfo, ad::setListener, ad::show)
                override fun onAdLoadFail(err: DaroAdLoadError) = done("interstitial failed: code ${err.code}, '${err.message}'")
            })
        }.load()
    }

    /** Back in the app: the app-open ad shows if one is ready. */
    override fun onRestart() {
        super.onRestart()
        // Set before showIfAvailable; if nothing is shown, busy stays true, which is why the test
        // first waits for isAdAvailable before restarting.
        busy = true
        println("app open showIfAvailable -> ${appOpen.showIfAvailable(this)}")
    }

    /**
     * appOpen.destroy runs after super.onDestroy, via also.
     */
    override fun onDestroy() = super.onDestroy().also { appOpen.destroy() }

    private fun button(label: String, onTap: () -> Unit) {
        // busy is set before onTap, so a callback that arrives synchronously during the tap still
        // clears it.
        buttons[label] = Button(this).apply { text = label; setOnClickListener { busy = true; onTap() } }
        screen.addView(buttons[label])
    }

    /** A full-screen ad that has loaded: the app shows it at once, printing what it reports. */
    private fun show(name: String, adInfo: DaroAdInfo, setListener: (Printing) -> Unit, show: (Activity) -> Unit) {
        println("$name loaded from ${adInfo.networkName}")
        // The listener is set before show, so onShown and the first impression are not missed.
        setListener(Printing(name))
        show(this)
    }

    private fun done(line: String) {
        println(line)
        busy = false
    }

    /** What a shown ad reports; its end (dismissed, or failed to show) frees the screen. */
    private inner class Printing(private val name: String) : DaroRewardedAdListener, DaroInterstitialAdListener,
        DaroLightPopupAdListener, DaroAppOpenAdListener {
        override fun onShown(adInfo: DaroAdInfo) = println("$name shown")
        override fun onAdImpression(adInfo: DaroAdInfo) = println("$name impression")
        override fun onAdClicked(adInfo: DaroAdInfo) = println("$name clicked")
        override fun onEarnedReward(adInfo: DaroAdInfo, rewardItem: DaroRewardedAd.DaroRewardedItem) =
            println("$name reward: ${rewardItem.amount} ${rewardItem.type}")
        /**
         * Only these two ends of a shown ad call done; the other callbacks just print.
         */
        override fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError) = done("$name failed to show: ${error.message}")
        override fun onDismiss(adInfo: DaroAdInfo) = done("$name dismissed")
    }
}

/** The host's part: Android (Robolectric) runs the app, the user taps each button; the init API answers on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class MediationExample {
    /**
     * The main thread runs, its clock moving on (the light popup closes itself after 8 s), while
     * the stand-in server answers on its own threads.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        // 20 s of wall-clock time, not looper time; each pass moves the looper 100 ms, so the
        // light popup's 8 s close takes at least 80 passes.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // check throws IllegalStateException with this message, failing the test.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Gives the server threads real time to answer between looper steps.
            Thread.sleep(10)
        }
    }

    @Test
    fun run() {
        // Started before the startup provider and the activity, so the init API is already
        // answering when initialization begins.
        val server = BackendServer().useForSdks()
        // Android starts the manifest's startup provider (process lifecycle, DaroAInitializer).
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val app = Robolectric.buildActivity(MediationExampleActivity::class.java).setup()
        // Taps wait for InitManager.cacheReady, so every load below starts after the ad-unit table
        // is in place.
        waitUntil("init") { InitManager.cacheReady }
        println("ad units from the init API: ${InitManager.adUnits.keys.joinToString()}")

        for ((label, button) in app.get().buttons) {
            println("-- the user taps '$label'")
            button.performClick()
            // Each tap waits for busy to clear, so only one ad is loading or on screen at a time;
            // the label names the timeout.
            waitUntil(label) { !app.get().busy }
        }
        println("-- the user leaves the app and comes back")
        // The app-open ad loads in the background; restarting before it is available would leave
        // busy set and time out.
        waitUntil("app-open ad") { app.get().appOpen.isAdAvailable() }
        // Restart brings the activity through onRestart, which shows the ad.
        app.pause().stop().restart().resume()
        waitUntil("app open") { !app.get().busy }
        app.pause().stop().destroy()
        server.close()
    }
}
