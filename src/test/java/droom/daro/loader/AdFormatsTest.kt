/*
 * Drives each ad format through its public loader after FormatsTestHost.start has initialized the
 * SDK. Loaded records load results and Shows records full-screen show events, so each test waits
 * on those lists and then compares them in order. AdLoads counts the GMA load requests per gmaId,
 * which is how the tests check that one Daro load maps to the expected ad unit and number of
 * requests. The view formats (banner, MREC, native) are checked through the child views that Daro
 * places in the app's layout.
 */
package droom.daro.loader

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import droom.daro.R
import droom.daro.a.Daro
import droom.daro.a.appopen.DaroAppOpenAdManager
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroLightPopupAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.listener.DaroInterstitialAdLoaderListener
import droom.daro.core.listener.DaroLightPopupAdLoaderListener
import droom.daro.core.listener.DaroRewardedAdLoaderListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.core.model.DaroBannerSize
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.core.model.DaroLightPopupAd
import droom.daro.core.model.DaroLightPopupAdOptions
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroRewardedAd
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.rewarded.RewardedAdWrapper
import droom.daro.view.DaroAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer
import standin.gma.AdLoads
import droom.daro.loader.FormatsTestHost.gmaId
import droom.daro.loader.FormatsTestHost.waitUntil

/** The ad formats through the public loaders, as an app calls them after Daro.init. */
@RunWith(RobolectricTestRunner::class)
class AdFormatsTest {
    private lateinit var activity: Activity
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        FormatsTestHost.start().let { (a, s) -> activity = a; server = s }
    }

    @After
    fun tearDown() = server.close()

    /**
     * The object expression adds the format-specific listener interface and delegates its calls to
     * `loaded`. `loaded.count` also counts failures, so a failed load ends the wait and `single()`
     * then throws.
     */
    private fun loadRewarded(): DaroRewardedAd {
        val loaded = Loaded<DaroRewardedAd>()
        DaroRewardedAdLoader(activity, DaroRewardedAdUnit("rewarded-1", "test")).apply {
            setListener(object : DaroRewardedAdLoaderListener, DaroAdLoadListener<DaroRewardedAd> by loaded {})
            load()
        }
        waitUntil("rewarded ad") { loaded.count > 0 }
        return loaded.ads.single()
    }

    @Test
    fun rewardedLoadsShowsRewardsAndPassesUserIdAndCustomData() {
        // The user id is set before loading and the custom data only after, yet both must end up
        // in the GMA ad's server-side verification options.
        Daro.setUserId(activity, "user-7")
        val ad = loadRewarded()
        val shows = Shows()
        ad.setListener(shows)
        ad.setCustomData("level-3")
        ad.show(activity)
        waitUntil("dismissed") { "dismissed" in shows.events }

        // "reward 10 coins" is Shows' formatting of the reward item's amount and type.
        assertEquals(listOf("shown", "impression", "reward 10 coins", "dismissed"), shows.events)
        // The cast reaches the wrapped GMA ad to read the options that were passed down.
        val options = (ad as RewardedAdWrapper).ad.serverSideVerificationOptions
        assertEquals("user-7", options.userId)
        assertEquals("level-3", options.customData)
    }

    @Test
    fun interstitialLoadsAndShows() {
        val loaded = Loaded<DaroInterstitialAd>()
        DaroInterstitialAdLoader(activity, DaroInterstitialAdUnit("interstitial-1", "test")).apply {
            setListener(object : DaroInterstitialAdLoaderListener, DaroAdLoadListener<DaroInterstitialAd> by loaded {})
            load()
        }
        waitUntil("interstitial") { loaded.count > 0 }
        val shows = Shows()
        loaded.ads.single().apply { setListener(shows); show(activity) }
        waitUntil("dismissed") { "dismissed" in shows.events }

        assertEquals(listOf("shown", "impression", "dismissed"), shows.events)
        // Exactly one GMA load was made, and it was for the id built from "interstitial-1".
        assertEquals(listOf(gmaId("interstitial-1")), AdLoads.requests())
    }

    @Test
    fun bannerAndMrecViewsShowTheirAdOfTheRightSize() {
        // The layout becomes the content view so each DaroAdView is attached while it loads.
        val screen = LinearLayout(activity).also(activity::setContentView)
        // Each pair maps a DaroBannerSize to the GMA AdSize that the loaded AdView must carry,
        // with fresh listeners for every round.
        for ((key, size, gmaSize) in listOf(
            Triple("banner-1", DaroBannerSize.Banner, AdSize.BANNER),
            Triple("mrec-1", DaroBannerSize.MREC, AdSize.MEDIUM_RECTANGLE),
        )) {
            val loaded = Loaded<DaroViewAd>()
            val events = mutableListOf<String>()
            val adView = DaroAdView(activity, DaroBannerAdUnit(key, "test", size))
            adView.setAdLoadListener(loaded)
            adView.setAdListener(object : DaroAdListener {
                override fun onAdImpression(adInfo: DaroAdInfo) { events += "impression" }
                override fun onAdClicked(adInfo: DaroAdInfo) { events += "clicked" }
            })
            screen.addView(adView)
            adView.loadAd()
            waitUntil(key) { loaded.count > 0 }

            // The first child of DaroAdView is the GMA AdView, and it is the same view the loaded
            // DaroViewAd returns.
            val gmaView = adView.getChildAt(0) as AdView
            assertEquals(gmaView, loaded.ads.single().getView())
            assertEquals(gmaSize, gmaView.adSize)
            assertEquals(gmaId(key), gmaView.adUnitId)
            // No waiting follows the click, so impression and click must both be delivered by the
            // time performClick returns.
            gmaView.performClick()
            assertEquals(listOf("impression", "clicked"), events)
        }
    }

    @Test
    fun nativeAdFillsTheAppsOwnLayout() {
        val nativeAd = FormatsTestHost.loadNative(activity)
        // Each view gets a generated id so the binder can find it inside `layout` by id.
        val title = TextView(activity).apply { id = View.generateViewId() }
        val body = TextView(activity).apply { id = View.generateViewId() }
        val cta = TextView(activity).apply { id = View.generateViewId() }
        val icon = ImageView(activity).apply { id = View.generateViewId() }
        val layout = LinearLayout(activity).apply { listOf(title, body, cta, icon).forEach(::addView) }
        val binder = DaroNativeAdBinder.Builder(layout)
            .setTitleViewId(title.id).setBodyTextViewId(body.id).setCallToActionViewId(cta.id).setIconViewId(icon.id)
            .build()
        val clicks = mutableListOf<String>()
        val viewAd = nativeAd.buildViewAdWithBinder(activity, binder)
        viewAd.setListener(object : DaroAdListener {
            override fun onAdImpression(adInfo: DaroAdInfo) { clicks += "impression" }
            override fun onAdClicked(adInfo: DaroAdInfo) { clicks += "clicked" }
        })
        activity.setContentView(viewAd.getView())
        // One second of looper time lets the impression fire before the click.
        FormatsTestHost.runFor(1)
        cta.performClick()

        // The wrapper view returned by getView holds the app's layout as its first child.
        assertEquals(layout, (viewAd.getView() as ViewGroup).getChildAt(0))
        assertEquals(NativeAd.HEADLINE, title.text.toString())
        assertEquals(NativeAd.BODY, body.text.toString())
        assertEquals(NativeAd.CALL_TO_ACTION, cta.text.toString())
        // The icon view is filled with a ColorDrawable.
        assertTrue(icon.drawable is ColorDrawable)
        assertEquals(listOf("impression", "clicked"), clicks)
    }

    @Test
    fun lightPopupOpensWithItsOptionsAndItsCloseButtonDismissesIt() {
        val loaded = Loaded<DaroLightPopupAd>()
        // The close text and title color in the options must show up on the popup's views.
        val options = DaroLightPopupAdOptions(closeButtonText = "Skip", titleColor = 0xFF00FF00.toInt())
        DaroLightPopupAdLoader(activity, DaroLightPopupAdUnit("light-popup-1", "test", options)).apply {
            setListener(object : DaroLightPopupAdLoaderListener, DaroAdLoadListener<DaroLightPopupAd> by loaded {})
            load()
        }
        waitUntil("popup") { loaded.count > 0 }
        val shows = Shows()
        loaded.ads.single().apply { setListener(shows); show(activity) }
        waitUntil("shown") { "shown" in shows.events }

        // The popup is shown as a Dialog, so the latest dialog is the one this show opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Skip", dialog.findViewById<TextView>(R.id.daro_popup_close_text).text.toString())
        dialog.findViewById<TextView>(R.id.daro_popup_title).let {
            assertEquals(NativeAd.HEADLINE, it.text.toString())
            assertEquals(0xFF00FF00.toInt(), it.currentTextColor)
        }
        // Clicking the close button dismisses the dialog and then reports "dismissed".
        dialog.findViewById<View>(R.id.daro_popup_close_button).performClick()
        waitUntil("dismissed") { "dismissed" in shows.events }
        assertFalse(dialog.isShowing)
        assertEquals(listOf("shown", "impression", "dismissed"), shows.events)
    }

    @Test
    fun appOpenSingleLoaderAndManagerPreloadShowAndPreloadTheNext() {
        val single = Loaded<DaroAppOpenAd>()
        DaroAppOpenAdLoader(activity, DaroAppOpenAdUnit("app-open-1", "test")).apply {
            setListener(object : DaroAppOpenAdLoaderListener, DaroAdLoadListener<DaroAppOpenAd> by single {})
            load()
        }
        waitUntil("single app-open ad") { single.count > 0 }
        assertEquals(1, single.ads.size)

        val shows = Shows()
        val managerLoads = Loaded<DaroAppOpenAd>()
        // Building the manager starts its preload with no load call, so the test only waits for
        // isAdAvailable.
        val manager = DaroAppOpenAdManager.Builder(activity.application)
            .setAdUnit(DaroAppOpenAdUnit("app-open-1", "test"))
            .setAppOpenAdListener(shows)
            .setAppOpenAdLoaderListener(object : DaroAppOpenAdLoaderListener, DaroAdLoadListener<DaroAppOpenAd> by managerLoads {})
            .build()
        waitUntil("preload") { manager.isAdAvailable() }
        // isShowingAd is already true when showIfAvailable returns.
        assertTrue(manager.showIfAvailable(activity))
        assertTrue(manager.isShowingAd())
        // After the dismiss, the manager loads the next ad on its own.
        waitUntil("next ad") { "dismissed" in shows.events && manager.isAdAvailable() }

        assertFalse(manager.isShowingAd())
        assertEquals(listOf("shown", "impression", "dismissed"), shows.events)
        assertEquals(2, managerLoads.ads.size)
        // Three GMA requests: one from the single loader, plus the manager's first preload and its
        // reload after the show.
        assertEquals(3, AdLoads.requestCount(gmaId("app-open-1")))
        manager.destroy()
    }

    @Test
    fun paidEventReachesTheAppWithTheFeeTakenOff() {
        val ad = loadRewarded()
        val paid = mutableListOf<Triple<Int, String, Int>>()
        ad.setPaidEventListener { valueMicros, currencyCode, precisionType -> paid += Triple(valueMicros, currencyCode, precisionType) }
        // No looper idling follows the show, so the paid callback must have fired within it. 10000
        // micros less a 0.1 share (1000) gives the 9000 asserted.
        ad.show(activity)

        // The stand-in pays 10000 micros per impression; the init API's fee rate is 0.1.
        assertEquals(listOf(Triple(9000, "USD", 3)), paid)
    }
}
