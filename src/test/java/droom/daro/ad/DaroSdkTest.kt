/*
 * Checks when DaroSdk accepts a banner load. The repository is reset before each test, so a load
 * without init fails without a request. Init through the adapter package's DaroSdk forwards its
 * key. Each test loads one banner and inspects the listener events and the bid request the server
 * recorded.
 */
package droom.daro.ad

import droom.daro.ad.banner.DaroBannerAdView
import droom.daro.ad.banner.DaroBannerType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class DaroSdkTest {
    private val server = BackendServer().useForSdks()
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Without this reset, an init from an earlier test would carry over into this one.
     */
    @Before
    fun setUp() = resetDaroSdk()

    @After
    fun tearDown() = server.close()

    private fun loadBanner(): RecordingListener {
        val listener = RecordingListener()
        DaroBannerAdView(context).apply { setAdListener(listener) }.loadAd("daro-bid-banner", DaroBannerType.BANNER)
        idleUntil { listener.events.isNotEmpty() }
        return listener
    }

    @Test
    fun initThroughTheAdapterForwarderSendsTheLatestKeyWithEachBidRequest() {
        // Called twice. The bid body must carry the second key, so a later init replaces the
        // first.
        droom.daro.ad.adapter.DaroSdk.init("first-key")
        droom.daro.ad.adapter.DaroSdk.init("app-key")

        assertEquals(listOf("fetched"), loadBanner().events)
        val body = JSONObject(server.requests("/advertisements/request").single().body)
        assertEquals("app-key", body.getString("appKey"))
        assertEquals("android", body.getJSONObject("device").getString("os"))
        assertEquals("0.3.7", body.getJSONObject("sdk").getString("sdkVersion"))
    }

    @Test
    fun aLoadBeforeInitReportsSdkNotInitialized() {
        assertEquals(listOf("failed:SDK_NOT_INITIALIZED"), loadBanner().events)
        // The failure is reported before any request reaches the server.
        assertEquals(0, server.requests("/advertisements/request").size)
    }
}
