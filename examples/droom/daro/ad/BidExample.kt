package droom.daro.ad

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import droom.daro.a.bid.DaroCustomEvent
import droom.daro.ad.banner.DaroBannerAdView
import droom.daro.ad.banner.DaroBannerType
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.interstitial.DaroInterstitialAdLoader
import droom.daro.ad.nativead.DaroNativeAd
import droom.daro.ad.nativead.DaroNativeAdLoader
import droom.daro.ad.nativead.DaroNativeAdView
import droom.daro.ad.nativead.internal.DaroMediaView
import org.robolectric.shadows.ShadowDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.time.Duration

/** An app screen that shows the bidding library's ads. */
class BidExampleActivity : Activity() {
    lateinit var banner: DaroBannerAdView
    lateinit var mrec: DaroBannerAdView
    lateinit var interstitialLoader: DaroInterstitialAdLoader
    var interstitialReady = false
    lateinit var nativeAdView: DaroNativeAdView
    lateinit var mediaView: DaroMediaView
    var nativeAd: DaroNativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaroSdk.init("example-app-key")

        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        banner = DaroBannerAdView(this).apply { setAdListener(printing("banner")) }
        mrec = DaroBannerAdView(this).apply { setAdListener(printing("mrec")) }
        layout.addView(banner)
        layout.addView(mrec)
        setContentView(layout)

        banner.loadAd("daro-bid-banner", DaroBannerType.BANNER)
        mrec.loadAd("daro-bid-banner", DaroBannerType.MREC)

        // ---- Part B (interstitial and native) goes here ----
        interstitialLoader = DaroInterstitialAdLoader(this, "daro-bid-interstitial", printing("interstitial"))
        interstitialLoader.loadAd { println("[interstitial] loaded, ready to show"); interstitialReady = true }

        nativeAdView = DaroNativeAdView(this)
        mediaView = DaroMediaView(this)
        nativeAdView.addView(mediaView)
        layout.addView(nativeAdView, LinearLayout.LayoutParams(-1, (150 * resources.displayMetrics.density).toInt()))
        DaroNativeAdLoader.Builder(this, "daro-bid-native")
            .withAdListener(printing("native"))
            .forNativeAd { ad ->
                println("[native] loaded: headline=${ad.headLine} body=${ad.body} cta=${ad.ctaText} advertiser=${ad.advertiser}" +
                        " rating=${ad.rating} price=${ad.price} store=${ad.store} icon=${ad.icon?.imageUri}" +
                        " image=${ad.mainImage?.imageUri} video=${ad.media != null}")
                nativeAd = ad
                nativeAdView.setNativeAd(ad)
                mediaView.loadVastAd(ad.media)
            }
            .build()
            .loadAd()
        // ---- end of part B ----
    }

    fun printing(name: String) = object : DaroAdListener {
        override fun onAdFetchSucceeded() = println("[$name] onAdFetchSucceeded")
        override fun onAdFetchFailed(code: DaroAdError) = println("[$name] onAdFetchFailed $code")
        override fun onAdImpression() = println("[$name] onAdImpression")
        override fun onAdClick() = println("[$name] onAdClick")
        override fun onAdClosed() = println("[$name] onAdClosed")
    }
}

/** Runs BidExampleActivity under Robolectric against the bid server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BidExample {
    private fun idle(ms: Long = 3000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Calls a @JavascriptInterface method as the page script would (WebView JS does not run here). */
    private fun js(bridge: Any, name: String, vararg args: Any): Any? =
        bridge.javaClass.methods.first { it.name == name && it.isAnnotationPresent(JavascriptInterface::class.java) }
            .invoke(bridge, *args)

    private fun printRecorded(server: BackendServer, vararg suffixes: String) {
        for (s in suffixes) server.requests(s).forEach { println("  server got: ${it.toString().take(170)}") }
    }

    @Test
    fun run() {
        BackendServer().useForSdks().use { server ->
            val activity = Robolectric.buildActivity(BidExampleActivity::class.java).setup().get()
            idle { server.requests("/advertisements/impression").size >= 2 }

            for ((name, view) in listOf("banner" to activity.banner, "mrec" to activity.mrec)) {
                val web = view.getChildAt(0) as WebView
                val page = shadowOf(web)
                println("[$name] page loaded: ${page.lastLoadDataWithBaseURL?.data?.contains("Stand-in banner")}")
                page.webViewClient.onPageFinished(web, page.lastLoadDataWithBaseURL?.baseUrl)
                println("[$name] MRAID wrapper handed to the page: ${page.lastEvaluatedJavascript.contains("window.mraid = mraid")}")
                val mraid = page.getJavascriptInterface("mraidBridge")
                println("[$name] mraid.getVersion()=${js(mraid, "getVersion")} getState()=${js(mraid, "getState")}" +
                        " getPlacementType()=${js(mraid, "getPlacementType")} isViewable()=${js(mraid, "isViewable")}")
                js(mraid, "expand"); idle(200)
                println("[$name] after expand: state=${js(mraid, "getState")} size=${web.layoutParams.width}x${web.layoutParams.height}")
                js(mraid, "close"); idle(200)
                println("[$name] after close: state=${js(mraid, "getState")} size=${web.layoutParams.width}x${web.layoutParams.height}")
            }

            // The user taps the banner and the creative calls mraid.open
            val web = activity.banner.getChildAt(0) as WebView
            val now = SystemClock.uptimeMillis()
            web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            js(shadowOf(web).getJavascriptInterface("mraidBridge"), "open", server.baseUrl() + "landing/banner")
            idle { server.requests("/advertisements/click").isNotEmpty() }
            println("[banner] browser opened: ${shadowOf(activity).nextStartedActivity?.data}")
            idle(300)

            println("Bid server recorded:")
            printRecorded(server, "/advertisements/request", "/advertisements/impression", "/advertisements/click")

            partB(activity, server)
            gmaPart(activity, server)
        }
    }

    /** Part B: the interstitial shown and played as its page would (B3); the native ad's impression, click and video (B4). */
    private fun partB(activity: BidExampleActivity, server: BackendServer) {
        idle { activity.interstitialReady && activity.nativeAd != null }
        for (ending in listOf("onVideoComplete", "onVideoSkip", "onAdClose")) {
            activity.interstitialLoader.show()
            val dialog = ShadowDialog.getLatestDialog()
            val web = findWebView(dialog.window!!.decorView)!!
            println("[interstitial] dialog showing: ${dialog.isShowing}, player page loaded: ${shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("<video") == true}")
            val bridge = shadowOf(web).getJavascriptInterface("daroInterstitial")
            if (ending == "onVideoComplete") {
                js(bridge, "onVideoStart")
                js(bridge, "onVideoImpression")
                for (p in listOf(26.0, 51.0, 76.0)) js(bridge, "onVideoProgress", p, p / 10)
                js(bridge, "onVideoClick")
                println("[interstitial] click-through opened: ${shadowOf(activity).nextStartedActivity?.data}")
            }
            // A player error (e.g. a broken media file) fires the VAST Error URLs
            if (ending == "onAdClose") js(bridge, "onVideoError", "video tag error")
            js(bridge, ending)
            idle(1000)
            println("[interstitial] after $ending dialog showing: ${dialog.isShowing}")
        }
        idle { server.requests("/native/imp").isNotEmpty() }
        activity.nativeAdView.performClick()
        idle { server.requests("/native/click").isNotEmpty() }
        println("[native] landing page opened: ${shadowOf(activity.application).nextStartedActivity?.data}")
        val mediaWeb = activity.mediaView.getChildAt(0) as WebView
        println("[native media] player page holds the VAST: ${shadowOf(mediaWeb).lastLoadDataWithBaseURL?.data?.contains("MediaFile") == true}")
        val media = shadowOf(mediaWeb).getJavascriptInterface("daroMedia")
        js(media, "onVideoStart")
        println("[native media] isImpressionReported before=${js(media, "isImpressionReported")}")
        js(media, "onVideoImpression")
        println("[native media] isImpressionReported after=${js(media, "isImpressionReported")}")
        js(media, "onVideoProgress", 50.0)
        js(media, "onVastEvent", "complete")
        js(media, "onVideoClick")

        println("Bid server recorded (part B):")
        server.requests("").filter { "/advertisements/" in it.path && !it.path.endsWith("/request") || "/vast/" in it.path || "/native/" in it.path }
            .forEach { println("  server got: $it") }
    }

    private fun findWebView(v: android.view.View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }

    /** GMA's part: it creates the custom event by class name and hands it loads (B5). */
    private fun gmaPart(activity: Activity, server: BackendServer) {
        val adapter = Class.forName("droom.daro.a.bid.DaroCustomEvent").getDeclaredConstructor().newInstance() as DaroCustomEvent
        println("[gma] adapter version ${adapter.versionInfo}, sdk version ${adapter.sdkVersionInfo}")
        adapter.initialize(activity, object : InitializationCompleteCallback {
            override fun onInitializationSucceeded() = println("[gma] initialization succeeded")
        }, emptyList())
        val params = Bundle().apply { putString("parameter", "daro-bid-banner") }
        var bannerAd: MediationBannerAd? = null
        adapter.loadBannerAd(MediationBannerAdConfiguration(activity, params, AdSize.MEDIUM_RECTANGLE),
            object : MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> {
                override fun onSuccess(mediationAd: MediationBannerAd): MediationBannerAdCallback {
                    bannerAd = mediationAd
                    println("[gma banner] loaded, view ${mediationAd.view.javaClass.simpleName}")
                    return printingCallback("gma banner")
                }
                override fun onFailure(error: String) = println("[gma banner] failed: $error")
            })
        idle { bannerAd != null }
        (bannerAd?.view as? DaroBannerAdView)?.let { activity.addContentView(it, LinearLayout.LayoutParams(-2, -2)) }
        idle(1500)

        var interstitial: MediationInterstitialAd? = null
        adapter.loadInterstitialAd(MediationInterstitialAdConfiguration(activity, Bundle().apply { putString("parameter", "daro-bid-interstitial") }),
            object : MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> {
                override fun onSuccess(mediationAd: MediationInterstitialAd): MediationInterstitialAdCallback {
                    interstitial = mediationAd
                    println("[gma interstitial] loaded")
                    return printingCallback("gma interstitial")
                }
                override fun onFailure(error: String) = println("[gma interstitial] failed: $error")
            })
        idle { interstitial != null }
        interstitial?.showAd(activity)
        idle(300)
        println("[gma interstitial] shown: ${org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing}")

        var mapper: UnifiedNativeAdMapper? = null
        adapter.loadNativeAd(MediationNativeAdConfiguration(activity, Bundle().apply { putString("parameter", "daro-bid-native") }),
            object : MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> {
                override fun onSuccess(mediationAd: UnifiedNativeAdMapper): MediationNativeAdCallback {
                    mapper = mediationAd
                    println("[gma native] loaded: headline=${mediationAd.headline} body=${mediationAd.body}" +
                            " cta=${mediationAd.callToAction} rating=${mediationAd.starRating} icon=${mediationAd.icon?.uri}" +
                            " images=${mediationAd.images?.map { it.uri }} media=${mediationAd.mediaView?.javaClass?.simpleName}")
                    return printingCallback("gma native")
                }
                override fun onFailure(error: String) = println("[gma native] failed: $error")
            })
        idle { mapper != null }
        mapper?.recordImpression()
        mapper?.handleClick(activity.window.decorView)
        idle(1500)

        adapter.loadBannerAd(MediationBannerAdConfiguration(activity, Bundle().apply { putString("parameter", "unknown-unit") }, AdSize.BANNER),
            object : MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> {
                override fun onSuccess(mediationAd: MediationBannerAd) = printingCallback("gma unknown")
                override fun onFailure(error: String) = println("[gma unknown unit] failed: $error")
            })
        idle(1500)
        println("Bid server recorded after GMA's part:")
        printRecorded(server, "/advertisements/impression", "/advertisements/click", "/native/imp", "/native/click")
    }

    private fun printingCallback(name: String) = object : MediationBannerAdCallback, MediationInterstitialAdCallback, MediationNativeAdCallback {
        override fun onAdOpened() = println("[$name] onAdOpened")
        override fun onAdClosed() = println("[$name] onAdClosed")
        override fun reportAdImpression() = println("[$name] reportAdImpression")
        override fun reportAdClicked() = println("[$name] reportAdClicked")
        override fun onAdLeftApplication() = println("[$name] onAdLeftApplication")
    }
}
