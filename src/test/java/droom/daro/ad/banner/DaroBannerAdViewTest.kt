/*
 * Tests DaroBannerAdView and BannerAdLoader. It covers loading a bid's HTML into a WebView,
 * reporting the impression, driving the MRAID bridge through expand, resize and close, and
 * reporting a click. It also covers the error codes for no bid, a bad status, an unreachable
 * server and non-HTML markup. The load helper sets the bid base URL, initializes DaroSdk, attaches
 * a new view to a new activity, and waits for the listener's next event. MRAID calls go straight
 * to the MraidBridge taken from the WebView, and layout is forced with requestLayout wherever
 * sizes are checked.
 */
package droom.daro.ad.banner

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import droom.daro.ad.DaroSdk
import droom.daro.ad.RecordingListener
import droom.daro.ad.banner.internal.BannerAdLoadResult
import droom.daro.ad.banner.internal.BannerAdLoader
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.core.model.DaroAdType
import droom.daro.ad.idleUntil
import droom.daro.ad.network.model.DaroAdResponse
import droom.daro.ad.repository.DaroRemoteRepository
import droom.daro.ad.repository.model.AdInfo
import droom.daro.ad.repository.model.BannerAdResult
import droom.daro.ad.repository.model.NativeAdResult
import droom.daro.ad.repository.model.VideoAdResult
import droom.daro.bid.mraid.MraidBridge
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class DaroBannerAdViewTest {
    private val server = BackendServer().useForSdks()
    private val listener = RecordingListener()

    @After
    fun tearDown() = server.close()

    private fun load(adUnitId: String, type: DaroBannerType, baseUrl: String = server.baseUrl()): DaroBannerAdView {
        // Set before init on every load, so each load in one test can use a different server.
        System.setProperty("daro.bid.baseUrl", baseUrl)
        DaroSdk.init("app-key")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = DaroBannerAdView(activity).apply { setAdListener(listener) }
        activity.setContentView(view)
        // Waits for one event beyond those already recorded, so repeated loads in one test each
        // wait for their own result.
        val before = listener.events.size
        view.loadAd(adUnitId, type)
        idleUntil { listener.events.size > before }
        return view
    }

    @Test
    fun mrecLoadsTheBidsHtmlReportsTheImpressionExpandsResizesAndReportsAClick() {
        val view = load("daro-bid-banner", DaroBannerType.MREC)
        // fetched arrives first. impression follows once the attached view is tracked as seen.
        idleUntil { "impression" in listener.events }

        val imp = JSONObject(server.requests("/advertisements/request").single().body).getJSONArray("imp").getJSONObject(0)
        assertEquals("""{"height":250,"width":300}""", imp.getJSONObject("banner").toString())
        val web = view.getChildAt(0) as WebView
        val page = shadowOf(web)
        // The bid's HTML is loaded with a base URL. Only the bid's own text is checked.
        assertTrue(page.lastLoadDataWithBaseURL.data.contains("Stand-in banner 300x250"))
        assertEquals(listOf("fetched", "impression"), listener.events)
        val report = server.requests("/advertisements/impression").single().query
        // The impression report must carry the ad format, the MREC size, the app key, the bid's ad
        // id and a burl parameter. The query is the failure message.
        assertTrue(report, report.contains("adFormat=MREC") && report.contains("width=300&height=250") &&
                report.contains("appKey=app-key") && report.contains("bidAdId=ad-daro-bid-banner") && report.contains("burl="))

        // The page finished: the MRAID wrapper becomes window.mraid over the Java bridge
        page.webViewClient.onPageFinished(web, null)
        // onPageFinished is called by hand because Robolectric renders no page. Finishing the page
        // injects the MRAID script.
        assertTrue(page.lastEvaluatedJavascript.contains("window.mraid = mraid"))
        val mraid = page.getJavascriptInterface("mraidBridge") as MraidBridge
        assertEquals("default", mraid.getState())
        mraid.expand()
        idleUntil { mraid.getState() == "expanded" }
        // requestLayout, then waiting for the request to clear, lets the banner measure the
        // WebView in its new state.
        view.requestLayout() // the banner lays out the expanded WebView
        idleUntil { !view.isLayoutRequested }
        mraid.close()
        // Closing from the expanded state reports closed to the listener.
        idleUntil { "closed" in listener.events }
        assertEquals("default", mraid.getState())
        // After the close, the WebView's layout params are back at 300x250.
        assertEquals(300 to 250, web.layoutParams.width to web.layoutParams.height)
        mraid.resize(100, 50)
        idleUntil { mraid.getState() == "resized" }
        view.requestLayout()
        idleUntil { !view.isLayoutRequested }
        // resize sets the WebView's measured size to 100x50.
        assertEquals(100 to 50, web.measuredWidth to web.measuredHeight)
        mraid.close()
        idleUntil { mraid.getState() == "default" }

        // A click counts only after a touch
        mraid.open("https://landing.example/")
        val now = SystemClock.uptimeMillis()
        // A down event on the WebView is the touch that lets the next open count as a click.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        mraid.open("https://landing.example/")
        idleUntil { "click" in listener.events }
        // The landing URL is started as an activity. Only one click report is sent, from the open
        // after the touch.
        assertEquals("https://landing.example/", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        assertEquals(1, server.requests("/advertisements/click").size)
        // There are two closed events: one from closing the expanded state and one from closing
        // the resized state.
        assertEquals(listOf("fetched", "impression", "closed", "closed", "click"), listener.events)
    }

    @Test
    fun noBidAndNon2xxAreNoFillAndAServerThatIsDownIsANetworkError() {
        // Three loads, each awaited in turn: no bid for an unknown unit, a path that answers 500,
        // and a closed server.
        load("unknown-unit", DaroBannerType.BANNER)
        server.route("/broken/") { BackendServer.Response(500, "text/plain", "boom") }
        load("daro-bid-banner", DaroBannerType.BANNER, server.baseUrl() + "broken/")
        // Closed before use, so connecting to its base URL fails.
        val down = BackendServer().apply { close() }
        load("daro-bid-banner", DaroBannerType.BANNER, down.baseUrl())

        // No bid and a 500 both map to NO_FILL. Only the failed connection gives NETWORK_ERROR.
        assertEquals(listOf("failed:NO_FILL", "failed:NO_FILL", "failed:NETWORK_ERROR"), listener.events)
    }

    @Test
    fun aBidWhoseMarkupIsNotHtmlIsInvalidMarkup() {
        // A successful bid response whose markup is Video rather than HTML.
        val video = DaroAdResponse(bids = listOf(DaroAdResponse.Bid(adMarkup = DaroAdResponse.AdMarkup.Video("<VAST/>"))))
        // The loader only needs requestBannerAd here. The report calls return true.
        val repository = object : DaroRemoteRepository {
            override suspend fun requestBannerAd(context: Context, adUnitId: String, width: Int, height: Int) =
                BannerAdResult.Success(video)
            override suspend fun loadNativeAd(context: Context, adUnitId: String): NativeAdResult = TODO()
            override suspend fun loadVideoAd(context: Context, adUnitId: String): VideoAdResult = TODO()
            override suspend fun reportImpression(context: Context, adUnitId: String, adType: DaroAdType, adInfo: AdInfo) = true
            override suspend fun reportClick(context: Context, adUnitId: String, adType: DaroAdType, adInfo: AdInfo) = true
        }
        var result: BannerAdLoadResult? = null
        // Uses BannerAdLoader directly with this repository, without the view or DaroSdk.
        BannerAdLoader(RuntimeEnvironment.getApplication(), repository).loadAd("u", DaroBannerType.BANNER) { result = it }
        idleUntil { result != null }

        // A video bid on a banner load gives INVALID_MARKUP, not NO_FILL.
        assertEquals(BannerAdLoadResult.Error(DaroAdError.INVALID_MARKUP), result)
    }
}
