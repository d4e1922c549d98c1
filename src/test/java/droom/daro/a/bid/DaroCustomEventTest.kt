/*
 * Exercises DaroCustomEvent the way GMA would: the test calls initialize and the load methods with
 * mediation configurations. The Load callback records the loaded ad or the failure, and the
 * callback it returns writes ad events into one shared list. Each test instance has its own
 * BackendServer, set up with useForSdks and closed afterwards, and DaroSdk is initialized in the
 * constructor so loads reach that server. Loads complete on the main looper, so every step waits
 * with idleUntil before asserting. The events list keeps its order across all loads in a test, and
 * the final event assertions depend on that order.
 */
package droom.daro.a.bid

import android.app.Activity
import android.os.Bundle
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
import droom.daro.ad.DaroSdk
import droom.daro.ad.banner.DaroBannerAdView
import droom.daro.ad.idleUntil
import droom.daro.ad.nativead.internal.DaroMediaView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class DaroCustomEventTest {
    /**
     * Built when the instance is created, ahead of the DaroSdk.init in the init block below.
     */
    private val server = BackendServer().useForSdks()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adapter = DaroCustomEvent()
    private val events = mutableListOf<String>()

    init {
        DaroSdk.init("app-key")
    }

    @After
    fun tearDown() = server.close()

    /**
     * The ad unit id goes under the "parameter" key, where GMA puts a custom event's server
     * parameter.
     */
    private fun params(adUnitId: String) = Bundle().apply { putString("parameter", adUnitId) }

    /** A GMA load callback: notes the loaded ad or the failure, and hands back a callback that notes events. */
    private inner class Load<A> : MediationAdLoadCallback<A, Any> {
        /**
         * Set only on success. Tests poll it to know that the load has ended.
         */
        var ad: A? = null
        override fun onSuccess(mediationAd: A): Any {
            ad = mediationAd
            // One object implements the banner, interstitial and native callbacks, so the same
            // Load class serves all three formats.
            return object : MediationBannerAdCallback, MediationInterstitialAdCallback, MediationNativeAdCallback {
                override fun onAdOpened() { events += "opened" }
                override fun onAdClosed() { events += "closed" }
                override fun reportAdImpression() { events += "impression" }
                override fun reportAdClicked() { events += "clicked" }
                override fun onAdLeftApplication() { events += "left" }
            }
        }
        /**
         * Failures join the same ordered list, prefixed with failure:.
         */
        override fun onFailure(error: String) { events += "failure:$error" }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadBanner(adUnitId: String, size: AdSize): Load<MediationBannerAd> {
        val load = Load<MediationBannerAd>()
        adapter.loadBannerAd(MediationBannerAdConfiguration(activity, params(adUnitId), size),
            load as MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>)
        // Stops on success or on any event, including a failure. Callers check which one happened.
        idleUntil { load.ad != null || events.isNotEmpty() }
        return load
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun gmaInitializesAndLoadsBannerInterstitialAndNativeThroughTheCustomEvent() {
        var initialized = false
        // initialized is read right after the call with no waiting, so initialize must call back
        // synchronously.
        adapter.initialize(activity, object : InitializationCompleteCallback {
            override fun onInitializationSucceeded() { initialized = true }
        }, emptyList())
        assertTrue(initialized)

        // The banner ad hands GMA the SDK's own DaroBannerAdView.
        assertTrue(loadBanner("daro-bid-banner", AdSize.BANNER).ad!!.view is DaroBannerAdView)

        val interstitial = Load<MediationInterstitialAd>()
        adapter.loadInterstitialAd(MediationInterstitialAdConfiguration(activity, params("daro-bid-interstitial")),
            interstitial as MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>)
        idleUntil { interstitial.ad != null }
        interstitial.ad!!.showAd(activity)
        // showAd must open a dialog. Its showing state is polled because it opens on the looper.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Answers image requests, so the native icon can be fetched.
        server.route("/img/") { BackendServer.Response(200, "image/png", "png") }
        val native = Load<UnifiedNativeAdMapper>()
        adapter.loadNativeAd(MediationNativeAdConfiguration(activity, params("daro-bid-native")),
            native as MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>)
        idleUntil { native.ad != null }
        val mapper = native.ad!!
        assertEquals("Stand-in headline", mapper.headline)
        assertEquals("Install", mapper.callToAction)
        assertEquals(4.5, mapper.starRating!!, 0.0)
        // The icon URI is this server's img path, taken from the bid.
        assertEquals(server.baseUrl() + "img/icon.png", mapper.icon.uri.toString())
        // The host reads the icon on the main thread: no wait there, the drawable once Glide has it
        idleUntil { mapper.icon.drawable != null }
        assertNotNull(mapper.icon.drawable)
        assertTrue(mapper.mediaView is DaroMediaView)
        // One impression and one click. The wait ends when the server has received both reports.
        mapper.recordImpression()
        mapper.handleClick(activity.window.decorView)
        idleUntil { server.requests("/native/click").size + server.requests("/native/imp").size == 2 }
        // recordImpression gives impression. handleClick then gives opened, left and clicked, in
        // that order.
        assertEquals(listOf("impression", "opened", "left", "clicked"), events)
        assertEquals(1, server.requests("/native/imp").size)
    }

    @Test
    fun mediumRectangleIsMrecAndOtherSizesAreABannerAndNoBidFailsTheLoad() {
        // Three loads: the MREC size, a plain banner, and an ad unit that gets no bid.
        loadBanner("daro-bid-banner", AdSize.MEDIUM_RECTANGLE)
        loadBanner("daro-bid-banner", AdSize.BANNER)
        loadBanner("unknown-unit", AdSize.BANNER)

        // Reads the banner size of the first imp in each bid request, in request order.
        val sizes = server.requests("/advertisements/request").map {
            JSONObject(it.body).getJSONArray("imp").getJSONObject(0).getJSONObject("banner").toString()
        }
        // MEDIUM_RECTANGLE is sent as 300x250 and BANNER as 320x50. The unknown unit also sends a
        // request, with 320x50.
        assertEquals(listOf("""{"height":250,"width":300}""", """{"height":50,"width":320}""",
            """{"height":50,"width":320}"""), sizes)
        // Only the unknown unit fails. GMA receives NO_FILL as the error text.
        assertEquals(listOf("failure:DaroAdError: NO_FILL"), events)
    }
}
