/*
 * Exercises the bidding library two ways. BidExampleActivity initializes DaroSdk, then loads a
 * banner, an interstitial that only records that it is ready, and a native ad bound to a
 * DaroNativeAdView holding a DaroMediaView for its video; all their listeners add impressions to
 * one shared counter. BidExample waits for the interstitial and two impressions, shows the
 * interstitial, then acts as the Google Mobile Ads library would toward DaroCustomEvent:
 * initialize, then loadBannerAd with the banner key in the server parameters, waiting for a
 * success or failure report. All waits pump the main looper while BackendServer answers from its
 * own threads.
 */
package droom.daro.ad

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import droom.daro.a.bid.DaroCustomEvent
import droom.daro.ad.banner.DaroBannerAdView
import droom.daro.ad.banner.DaroBannerType
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.interstitial.DaroInterstitialAdLoader
import droom.daro.ad.nativead.DaroNativeAdLoader
import droom.daro.ad.nativead.DaroNativeAdView
import droom.daro.ad.nativead.internal.DaroMediaView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer
import java.time.Duration

/** An app screen with the bidding library's banner, interstitial and native ad. */
class BidExampleActivity : Activity() {
    /**
     * Kept so the test can call show once interstitialReady is true.
     */
    lateinit var interstitialLoader: DaroInterstitialAdLoader
    /**
     * Set only by the loadAd callback; the test waits on it before show.
     */
    var interstitialReady = false
    /**
     * Incremented by every listener from printing, so banner, interstitial and native impressions
     * all count toward the test's threshold of two.
     */
    var impressions = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init runs before any view or loader in this method is created.
        DaroSdk.init("example-app-key")
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(layout)

        val banner = DaroBannerAdView(this).apply { setAdListener(printing("banner")) }
        layout.addView(banner)
        banner.loadAd("daro-bid-banner", DaroBannerType.BANNER)

        interstitialLoader = DaroInterstitialAdLoader(this, "daro-bid-interstitial", printing("interstitial"))
        interstitialLoader.loadAd { println("[interstitial] loaded, ready to show"); interstitialReady = true }

        val mediaView = DaroMediaView(this)
        // The media view sits inside the native ad view, so setNativeAd and loadVastAd fill one
        // view tree.
        val nativeAdView = DaroNativeAdView(this).apply { addView(mediaView) }
        // 150 dp in pixels: at density 2.0 this is 300 px; toInt truncates any fraction.
        layout.addView(nativeAdView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (150 * resources.displayMetrics.density).toInt()))
        DaroNativeAdLoader.Builder(this, "daro-bid-native")
            .withAdListener(printing("native"))
            .forNativeAd { ad ->
                println("[native] loaded: headline=${ad.headLine} body=${ad.body} cta=${ad.ctaText} advertiser=${ad.advertiser}" +
                        " rating=${ad.rating} icon=${ad.icon?.imageUri} image=${ad.mainImage?.imageUri} video=${ad.media != null}")
                nativeAdView.setNativeAd(ad)
                mediaView.loadVastAd(ad.media)
            }
            .build()
            .loadAd()
    }

    /**
     * One listener per ad, labelled by name; as an object expression in the activity, its
     * impressions++ updates the activity's field.
     */
    private fun printing(name: String) = object : DaroAdListener {
        override fun onAdFetchSucceeded() = println("[$name] onAdFetchSucceeded")
        override fun onAdFetchFailed(code: DaroAdError) = println("[$name] onAdFetchFailed $code")
        override fun onAdImpression() { println("[$name] onAdImpression"); impressions++ }
        override fun onAdClick() = println("[$name] onAdClick")
        override fun onAdClosed() = println("[$name] onAdClosed")
    }
}

/** Runs BidExampleActivity under Robolectric against the bid server stand-in, then does GMA's part for DaroCustomEvent. */
@RunWith(RobolectricTestRunner::class)
class BidExample {
    /** Runs the main looper until [done] (the stand-in server answers on its own threads). */
    private fun idle(ms: Long = 5000, done: () -> Boolean) {
        // Unlike MediationExample's wait, this one returns quietly at the deadline, and the steps
        // after it see whatever state was reached.
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            // 50 ms of looper time per pass, with 10 ms of real sleep for the server threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun run() {
        // use closes the server when the block ends, normally or by an exception.
        BackendServer().useForSdks().use {
            val activity = Robolectric.buildActivity(BidExampleActivity::class.java).setup().get()
            // Two impressions, from any of the three listeners.
            idle { activity.interstitialReady && activity.impressions >= 2 }

            // Called whether or not the wait succeeded; the printed flag reads Robolectric's
            // latest dialog and is null if there is none.
            activity.interstitialLoader.show()
            println("[interstitial] shown: ${ShadowDialog.getLatestDialog()?.isShowing}")

            // GMA's part: it creates the custom event, initializes it and hands it a banner load
            val adapter = DaroCustomEvent()
            adapter.initialize(activity, object : InitializationCompleteCallback {
                override fun onInitializationSucceeded() = println("[gma] initialization succeeded")
            }, emptyList())
            var loaded: MediationBannerAd? = null
            var reported = false
            // The bundle carries the same ad key the activity's own banner loads.
            val serverParameters = Bundle().apply { putString("parameter", "daro-bid-banner") }
            // MEDIUM_RECTANGLE is 300 by 250, the size of the MREC banner type.
            adapter.loadBannerAd(MediationBannerAdConfiguration(activity, serverParameters, AdSize.MEDIUM_RECTANGLE),
                object : MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> {
                    override fun onSuccess(mediationAd: MediationBannerAd): MediationBannerAdCallback {
                        println("[gma banner] loaded, view ${mediationAd.view.javaClass.simpleName}")
                        // Kept so the view can be attached after the wait; the returned callback
                        // is how the custom event reports impressions and clicks back.
                        loaded = mediationAd
                        return object : MediationBannerAdCallback {
                            override fun onAdOpened() = println("[gma banner] onAdOpened")
                            override fun onAdClosed() = println("[gma banner] onAdClosed")
                            override fun reportAdImpression() { println("[gma banner] reportAdImpression"); reported = true }
                            override fun reportAdClicked() = println("[gma banner] reportAdClicked")
                            override fun onAdLeftApplication() = println("[gma banner] onAdLeftApplication")
                        }
                    }
                    // A failure also sets reported, which ends both waits below.
                    override fun onFailure(error: String) { println("[gma banner] failed: $error"); reported = true }
                })
            // Stops at the first answer, success or failure.
            idle { loaded != null || reported }
            // The view is attached only on success; the next wait then gives an impression report
            // up to 5 s.
            loaded?.let { activity.addContentView(it.view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)) }
            idle { reported }
        }
    }
}
