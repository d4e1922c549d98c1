/*
 * Loads a native ad through DaroNativeAdLoader against a local bid server, then checks the whole
 * path an app sees: the outgoing request, the parsed assets, the impression and click reporting,
 * and the VAST media page. The server's handler reads the `answer` field on each request, so each
 * test sets `answer` and then calls `load`. `load` only waits for the first listener event, so a
 * failed load returns null. RecordingListener turns callbacks into strings such as "fetched" or
 * "failed:NO_FILL", and the tests compare those lists in order.
 */
package droom.daro.ad.nativead

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import droom.daro.ad.RecordingListener
import droom.daro.ad.idleUntil
import droom.daro.ad.ownBidServer
import droom.daro.ad.resetDaroSdk
import droom.daro.ad.nativead.internal.DaroMediaView
import droom.daro.sdk.bid.media.VideoJsBridge
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DaroNativeAdTest {
    private lateinit var server: BackendServer
    /**
     * Response the server returns for each request. It is read lazily by the handler, and `!!`
     * means a request that arrives before a test sets it fails inside the server.
     */
    private var answer: BackendServer.Response? = null
    private val listener = RecordingListener()
    private val events get() = listener.events

    @Before
    fun setUp() {
        // The lambda runs per request rather than once here, so tests can assign `answer` after
        // setUp has already built the server.
        server = ownBidServer { answer!! }
    }

    @After
    fun tearDown() = server.close()

    /**
     * Builds tracker URLs on the same server, so hits show up under "/t/<name>"; for example,
     * t("nimp") is later checked as requests("/t/nimp").
     */
    private fun t(name: String) = server.baseUrl() + "t/" + name

    /**
     * Inserts `markup` raw as the adMarkup value, so the caller must pass valid JSON: either an
     * object, or a string already quoted with JSONObject.quote.
     */
    private fun bid(markup: String) = BackendServer.Response.json(
        """{"id":"r1","bids":[{"adMarkup":$markup,"bidAdId":"a1","bidCurrency":"USD","bidPrice":0.8,
           "bidderName":"daro","burl":"${t("burl")}","id":"b1","impressionId":"i1"}]}"""
    )

    /**
     * The video asset's VAST XML is passed through JSONObject.quote so its inner quotes become a
     * legal JSON string value. Its single progressive MediaFile URL is what the media page is
     * later checked for.
     */
    private fun nativeMarkup() = """{"native":{"ver":"1.2","assets":[
        {"id":1,"title":{"text":"Headline"}},{"id":2,"img":{"url":"https://cdn.test/main.jpg","w":1200,"h":628}},
        {"id":3,"img":{"url":"https://cdn.test/icon.png","w":100,"h":100}},{"id":4,"data":{"value":"Body"}},
        {"id":12,"data":{"value":"Install"}},{"id":13,"data":{"value":"4.5/5"}},{"id":6,"data":{"value":"Free"}},
        {"id":7,"data":{"value":"Play"}},{"id":14,"data":{"value":"Advertiser"}},
        {"id":5,"video":{"vasttag":${JSONObject.quote("<VAST version=\"3.0\"><Ad><InLine><Creatives><Creative><Linear><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\">https://cdn.test/n.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>")}}}],
        "link":{"url":"https://landing.test/n","clicktrackers":["${t("nclick")}"]},"imptrackers":["${t("nimp")}"]}}"""

    /**
     * The ad is captured only by the forNativeAd callback. A load that ends in failure leaves `ad`
     * null, and the method returns null.
     */
    private fun load(): DaroNativeAd? {
        var ad: DaroNativeAd? = null
        DaroNativeAdLoader.Builder(RuntimeEnvironment.getApplication(), "unit-native")
            .withAdListener(listener)
            .forNativeAd { ad = it }
            .build()
            .loadAd()
        // Ends on the first recorded event, whether success ("fetched") or any failure.
        idleUntil { events.isNotEmpty() }
        return ad
    }

    @Test
    fun loadBindImpressionClickAndMedia() {
        answer = bid(nativeMarkup())
        val ad = load()!!
        assertEquals(listOf("fetched"), events)

        // The request carries NativeRequestBuilder's asset list as a string
        val request = JSONObject(server.requests("/x/api/v1/advertisements/request").single().body)
        // The native request travels as a JSON string inside the imp object, so it is parsed a
        // second time to reach its asset list.
        val native = JSONObject(request.getJSONArray("imp").getJSONObject(0).getJSONObject("native").getString("request"))
        val assets = native.getJSONObject("native").getJSONArray("assets")
        // The order of the requested asset ids is checked exactly. Id 7 is not requested, yet the
        // response's id 7 value still becomes `store` below.
        assertEquals(listOf(1, 2, 3, 4, 12, 13, 6, 14, 5), (0 until assets.length()).map { assets.getJSONObject(it).getInt("id") })

        assertEquals("Headline", ad.headLine)
        assertEquals("Body", ad.body)
        assertEquals("Install", ad.ctaText)
        assertEquals("Advertiser", ad.advertiser)
        // The rating text "4.5/5" from the response arrives as the number 4.5.
        assertEquals(4.5, ad.rating!!, 0.0)
        assertEquals("Free", ad.price)
        assertEquals("Play", ad.store)
        assertEquals("https://cdn.test/icon.png", ad.icon!!.imageUri)
        assertEquals("https://cdn.test/main.jpg", ad.mainImage!!.imageUri)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adView = DaroNativeAdView(activity)
        val mediaView = DaroMediaView(activity)
        adView.addView(mediaView)
        // A fixed 300 by 250 size gives the ad view an on-screen area, which the visibility check
        // before the impression depends on.
        activity.setContentView(adView, FrameLayout.LayoutParams(300, 250))
        adView.setNativeAd(ad)
        mediaView.loadVastAd(ad.media)
        // Visible at the first 100 ms check and still after 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // The tracker hit can land after the listener event, so the wait covers both the
        // "impression" event and the request to /t/nimp.
        idleUntil { events.contains("impression") && server.requests("/t/nimp").isNotEmpty() }
        assertEquals(listOf("fetched", "impression"), events)
        val impression = server.requests("/x/api/v1/advertisements/impression").single()
        assertTrue(impression.query.contains("adFormat=NATIVE"))
        assertTrue(impression.query.contains("adUnitId=unit-native"))

        // One click produces the listener event, the backend click report, the /t/nclick tracker
        // hit, and an activity started with the link URL.
        adView.performClick()
        idleUntil { events.contains("click") && server.requests("/t/nclick").isNotEmpty() }
        assertEquals(listOf("fetched", "impression", "click"), events)
        assertEquals(1, server.requests("/x/api/v1/advertisements/click").size)
        assertEquals("https://landing.test/n", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // The media view's page holds the video asset's VAST and reaches the app as daroMedia
        val webView = mediaView.getChildAt(0) as WebView
        // The media page is loaded asynchronously after loadVastAd, so the wait runs until the
        // WebView has received its data.
        idleUntil { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("https://cdn.test/n.mp4"))
        // A player error and the close button reach the media view's listener
        mediaView.setAdListener(listener)
        val page = shadowOf(webView).getJavascriptInterface("daroMedia") as VideoJsBridge
        page.onVideoError("Video playback error")
        page.onAdClose()
        idleUntil { "closed" in events }
        // The player error string is reported as INTERNAL_ERROR, and the close is reported after
        // it as "closed".
        assertEquals(listOf("fetched", "impression", "click", "failed:INTERNAL_ERROR", "closed"), events)
    }

    @Test
    fun markupThatIsNotNativeIsParsingError() {
        // An HTML string decodes as banner markup, so the native loader reports PARSING_ERROR and
        // never calls forNativeAd.
        answer = bid(JSONObject.quote("<html><body>banner</body></html>"))
        assertNull(load())
        assertEquals(listOf("failed:PARSING_ERROR"), events)
    }

    @Test
    fun noBidIsNoFill() {
        // An empty 204 answer is reported as NO_FILL rather than as a parsing failure.
        answer = BackendServer.Response(204, "application/json", "")
        assertNull(load())
        assertEquals(listOf("failed:NO_FILL"), events)
    }

    @Test
    fun loadBeforeInitIsReported() {
        resetDaroSdk()
        answer = bid(nativeMarkup())
        assertNull(load())
        assertEquals(listOf("failed:SDK_NOT_INITIALIZED"), events)
        // The check happens before any request, so the bid server receives no request call.
        assertTrue(server.requests("/request").isEmpty())
    }
}
