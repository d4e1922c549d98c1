/*
 * Tests DaroInterstitialAdLoader with VAST video bids: load, show in a dialog, the page script's
 * bridge calls, and the tracker URLs those calls hit. setUp starts ownBidServer, whose bid answer
 * wraps the current markup field, so each test sets markup before loading. Tracker URLs point at
 * this server's t/ path, so hits() can count each one. The vast helper builds a linear creative
 * with a 5 s skip offset and a 10 s duration, plus quartile, progress, skip, close and viewability
 * trackers. Bridge methods are called directly on the VastJsBridge taken from the dialog's
 * WebView, as the page script would call them.
 */
package droom.daro.ad.interstitial

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import droom.daro.ad.RecordingListener
import droom.daro.ad.idleUntil
import droom.daro.ad.ownBidServer
import droom.daro.ad.resetDaroSdk
import droom.daro.bid.vast.VastJsBridge
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class DaroInterstitialAdTest {
    private lateinit var server: BackendServer
    /**
     * Read at every bid request, so a test must set it before loading.
     */
    private var markup = ""
    private val listener = RecordingListener()
    private val events get() = listener.events

    @Before
    fun setUp() {
        server = ownBidServer {
            BackendServer.Response.json(
                """{"id":"r1","bids":[{"adMarkup":${JSONObject.quote(markup)},"bidAdId":"a1","bidCurrency":"USD",
                   "bidPrice":1.5,"bidderName":"daro","burl":"${t("burl")}","id":"b1","impressionId":"i1"}]}"""
            )
        }
    }

    @After
    fun tearDown() = server.close()

    /**
     * Every tracker URL is this server's t/ path plus a name, which hits() counts.
     */
    private fun t(name: String) = server.baseUrl() + "t/" + name

    /**
     * The SDK fills the [ERRORCODE] and [OFFSET] macros. The tests read them back as c=401 and as
     * o=3 and o=5.
     */
    private fun vast(version: String) = """<VAST version="$version"><Ad><InLine>
        <Impression>${t("imp")}</Impression><Error>${t("err")}?c=[ERRORCODE]</Error>
        <ViewableImpression><Viewable>${t("viewable")}</Viewable><NotViewable>${t("notviewable")}</NotViewable></ViewableImpression>
        <Creatives><Creative><Linear skipoffset="00:00:05"><Duration>00:00:10</Duration>
          <TrackingEvents>${listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip", "close", "closeLinear")
              .joinToString("") { "<Tracking event=\"$it\">${t(it)}</Tracking>" }}
            <Tracking event="progress">${t("progress")}?o=[OFFSET]</Tracking></TrackingEvents>
          <VideoClicks><ClickThrough>https://landing.test/</ClickThrough><ClickTracking>${t("click")}</ClickTracking></VideoClicks>
          <MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="640" height="360">https://cdn.test/v.mp4</MediaFile></MediaFiles>
        </Linear></Creative></Creatives></InLine></Ad></VAST>"""

    private fun hits(name: String) = server.requests("/t/$name").size

    /**
     * Only loads, then waits for the first listener event. Showing is left to each test.
     */
    private fun loadAndShow(): Pair<DaroInterstitialAdLoader, Activity> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loader = DaroInterstitialAdLoader(activity, "unit-video", listener)
        loader.loadAd()
        idleUntil { events.isNotEmpty() }
        return loader to activity
    }

    /**
     * Depth-first search for the first WebView under a view.
     */
    private fun findWebView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun loadShowTrackAndClose() {
        markup = vast("4.0")
        val (loader, activity) = loadAndShow()
        assertEquals(listOf("fetched"), events)
        // The bid request must ask for a video impression.
        assertTrue(server.requests("/x/api/v1/advertisements/request").single().body.contains("\"video\":{"))

        loader.show()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val webView = findWebView(dialog.window!!.decorView)!!
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        // The player page embeds the media file's host.
        assertTrue(html.contains("cdn.test"))
        val bridge = shadowOf(webView).getJavascriptInterface("daroInterstitial") as VastJsBridge

        // What the page script calls while the video plays
        bridge.onVideoStart()
        bridge.onVideoImpression()
        // A repeated impression call must not fire the impression tracker again, as the
        // exactly-once loop below checks.
        bridge.onVideoImpression()
        // These calls cross the first quartile and the midpoint, each fired once. The values 3.4
        // and 5.5 come back in the progress tracker as o=3 and o=5.
        bridge.onVideoProgress(30.0, 3.4)
        bridge.onVideoProgress(55.0, 5.5)
        bridge.onVideoClick()
        bridge.onVideoComplete()
        val once = listOf("start", "imp", "firstQuartile", "midpoint", "complete", "notviewable")
        // Waits for every tracker and for four listener events. These arrive without a fixed
        // order, so the events are compared sorted.
        idleUntil { once.all { hits(it) > 0 } && hits("progress") == 2 && hits("click") > 0 && events.size == 4 }

        // The listener hears of impression and click once the server has the report
        assertEquals(listOf("click", "closed", "fetched", "impression"), events.sorted())
        // onVideoComplete closes the dialog and reports closed.
        assertFalse(dialog.isShowing)
        for (name in once) assertEquals(name, 1, hits(name))
        assertEquals(listOf("o=3", "o=5"), server.requests("/t/progress").map { it.query }.sorted())
        // Completed under 2 s after the start: not viewable (VAST 4)
        assertEquals(0, hits("viewable"))
        // Only one impression report reaches the bid server, despite the two impression calls.
        assertEquals(1, server.requests("/x/api/v1/advertisements/impression").size)
        assertTrue(server.requests("/x/api/v1/advertisements/click").single().query.contains("adFormat=INTERSTITIAL"))
        assertTrue(hits("click") >= 1)
        // The click opens the VAST ClickThrough URL.
        assertEquals("https://landing.test/", shadowOf(activity).nextStartedActivity?.dataString)
    }

    @Test
    fun skipCloseAndErrorFromThePage() {
        markup = vast("3.0")
        val (loader, _) = loadAndShow()
        loader.show()
        var dialog = ShadowDialog.getLatestDialog()
        var bridge = shadowOf(findWebView(dialog.window!!.decorView)!!).getJavascriptInterface("daroInterstitial") as VastJsBridge
        // A video tag error fires the Error tracker with code 401 and reports INTERNAL_ERROR to
        // the listener.
        bridge.onVideoError("video tag error")
        // Skip fires the skip tracker and closes the dialog.
        bridge.onVideoSkip()
        idleUntil { hits("skip") > 0 && hits("err") > 0 && !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertEquals("c=401", server.requests("/t/err").single().query)

        // The same loader shows again after its first dialog has closed.
        loader.show()
        dialog = ShadowDialog.getLatestDialog()
        bridge = shadowOf(findWebView(dialog.window!!.decorView)!!).getJavascriptInterface("daroInterstitial") as VastJsBridge
        // A close from the page fires both the close and closeLinear trackers.
        bridge.onAdClose()
        idleUntil { hits("close") > 0 && hits("closeLinear") > 0 && !dialog.isShowing }
        assertFalse(dialog.isShowing)
        // Each dialog close adds closed. The video error adds failed:INTERNAL_ERROR after the
        // successful fetch.
        assertEquals(listOf("fetched", "failed:INTERNAL_ERROR", "closed", "closed"), events)
        // VAST 3: no viewability trackers
        assertEquals(0, hits("viewable") + hits("notviewable"))
    }

    @Test
    fun markupThatIsNotVideoIsNoFill() {
        // HTML markup on a video unit fails the load itself with NO_FILL.
        markup = "<html><body>banner</body></html>"
        loadAndShow()
        assertEquals(listOf("failed:NO_FILL"), events)
    }

    @Test
    fun brokenVastFailsAtShowWithoutDialog() {
        // Truncated VAST still loads and reports fetched. The failure appears only at show.
        markup = "<VAST version=\"3.0\"><Ad><InLine>"
        val (loader, _) = loadAndShow()
        val before = ShadowDialog.getLatestDialog()
        loader.show()
        assertEquals(listOf("fetched", "failed:INTERNAL_ERROR"), events)
        // No new dialog is created: the latest dialog is still the one from before.
        assertTrue(ShadowDialog.getLatestDialog() === before)
    }

    @Test
    fun beforeInitOrBeforeLoad() {
        // Reset first, so loadAd fails for lack of init. Calling show after that failed load
        // reports INTERNAL_ERROR and opens no dialog.
        resetDaroSdk()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loader = DaroInterstitialAdLoader(activity, "unit-video", listener)
        loader.loadAd()
        loader.show()
        assertEquals(listOf("failed:SDK_NOT_INITIALIZED", "failed:INTERNAL_ERROR"), events)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
