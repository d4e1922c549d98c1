/*
 * Exercises the light popup from load to auto-dismissal, its layout on a short screen, the native
 * templates' colours and bindings, and the fee discount. Popups come from loadPopup, which waits
 * for the one ad delivered to a Loaded listener. Time is moved on with Robolectric's shadow main
 * looper, so the popup's timer fires without real waiting. Native ads for the template tests come
 * from FormatsTestHost.loadNative and are bound with buildViewAdWithBinder. The binder's view is
 * then searched by resource id.
 */
package droom.daro.loader

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import droom.daro.R
import droom.daro.core.adunit.DaroLightPopupAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.listener.DaroLightPopupAdLoaderListener
import droom.daro.core.model.DaroLightPopupAd
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate
import droom.daro.loader.FormatsTestHost.waitUntil
import droom.daro.mediation.adunit.DiscountedPriceCallback
import droom.daro.mediation.init2.InitManager
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import standin.backend.BackendServer
import standin.backend.InitApi

/** The light popup's timer and single fee, the templates' colouring and binding, and the fee arithmetic. */
@RunWith(RobolectricTestRunner::class)
class PopupTemplatesAndFeesTest {
    private lateinit var activity: Activity
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        FormatsTestHost.start().let { (a, s) -> activity = a; server = s }
    }

    @After
    fun tearDown() = server.close()

    private fun loadPopup(): DaroLightPopupAd {
        val loaded = Loaded<DaroLightPopupAd>()
        DaroLightPopupAdLoader(activity, DaroLightPopupAdUnit("light-popup-1", "t")).apply {
            setListener(object : DaroLightPopupAdLoaderListener, DaroAdLoadListener<DaroLightPopupAd> by loaded {})
            load()
        }
        waitUntil("popup") { loaded.count > 0 }
        // single() fails the test when the load delivered no ad or more than one.
        return loaded.ads.single()
    }

    @Test
    fun thePopupClosesItselfEightSecondsAfterShowingPaysWithOneFeeAndLogsItsImpression() {
        val popup = loadPopup()
        val shows = Shows()
        val paid = mutableListOf<Int>()
        popup.setListener(shows)
        // Each paid event's micros are kept in a list, so a second payment would show as a second
        // entry.
        popup.setPaidEventListener { valueMicros, _, _ -> paid += valueMicros }
        popup.show(activity)
        val looper = shadowOf(Looper.getMainLooper())
        // At 7.9 seconds after show the dialog must still be open.
        looper.idleFor(Duration.ofMillis(7_900))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The extra 0.2 seconds bring the total to 8.1, past the eight-second close.
        looper.idleFor(Duration.ofMillis(200))

        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The listener saw the show, then the impression, and only then the dismissal.
        assertEquals(listOf("shown", "impression", "dismissed"), shows.events)
        // One payment of 9000 micros for the whole show.
        assertEquals(listOf(9000), paid)
        // The popup's impression goes to the event log under the popup's own unit.
        waitUntil("impression sent") {
            // The event batches are searched as raw JSON text. The wait is a poll, because the
            // batch may not have been sent yet when the dialog closes.
            InitApi.eventBatches(server).any { "\"kind\":\"ad_impression\",\"adUnitId\":\"light-popup-1\"" in it }
        }
    }

    @Test
    @Config(qualifiers = "h400dp")
    fun onAScreenTooShortForThePopupItsContentFrameFoldsToZeroAndStaysLaidOut() {
        loadPopup().show(activity)
        // Half a second of looper time lets the dialog be shown and laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val frame = ShadowDialog.getLatestDialog().findViewById<View>(R.id.daro_popup_content_frame)

        // Both the requested height and the measured height are zero, so the frame collapses
        // instead of overflowing.
        assertEquals(0 to 0, frame.layoutParams.height to frame.height)
        // No layout is still pending, so the fold-down does not keep asking for another layout
        // pass.
        assertFalse(frame.isLayoutRequested)
    }

    @Test
    fun bannerTemplateColoursItsViewsAndBindsTitleBodyCtaAndIcon() {
        // Going by the assertions below, the arguments are: background black, title white, body
        // light grey, CTA background red, CTA text yellow, and ad mark green.
        val template = DaroNativeAdTemplate.Banner(Color.BLACK, Color.WHITE, Color.LTGRAY, Color.RED, Color.YELLOW, Color.GREEN)
        // fromTemplate's result is nullable, so it is asserted non-null here.
        val binder = DaroNativeAdBinder.fromTemplate(activity, template)!!
        FormatsTestHost.loadNative(activity).buildViewAdWithBinder(activity, binder)
        val view = binder.view

        assertEquals(Color.BLACK, (view.findViewById<View>(R.id.daro_native_background).background as ColorDrawable).color)
        // HEADLINE, BODY and CALL_TO_ACTION are the texts the loaded native ad carries. Each
        // view's text and colour are compared as one pair.
        view.findViewById<TextView>(R.id.daro_native_title).let { assertEquals(NativeAd.HEADLINE to Color.WHITE, it.text.toString() to it.currentTextColor) }
        view.findViewById<TextView>(R.id.daro_native_description).let { assertEquals(NativeAd.BODY to Color.LTGRAY, it.text.toString() to it.currentTextColor) }
        view.findViewById<TextView>(R.id.daro_native_cta).let {
            assertEquals(NativeAd.CALL_TO_ACTION to Color.YELLOW, it.text.toString() to it.currentTextColor)
            assertEquals(Color.RED, (it.background as ColorDrawable).color)
        }
        assertEquals(Color.GREEN, view.findViewById<TextView>(R.id.daro_native_ad_mark).currentTextColor)
        // The icon is only checked for having some drawable bound.
        assertNotNull(view.findViewById<ImageView>(R.id.daro_native_icon).drawable)
    }

    @Test
    fun lineTemplatesTintTheirContentAndBindOnlyTitleAndCta() {
        // Both line variants get the same colours and are expected to bind and colour alike.
        for (template in listOf(
            DaroNativeAdTemplate.Line(Color.WHITE, Color.BLUE, Color.RED, Color.YELLOW),
            DaroNativeAdTemplate.LineCenter(Color.WHITE, Color.BLUE, Color.RED, Color.YELLOW),
        )) {
            val binder = DaroNativeAdBinder.fromTemplate(activity, template)!!
            FormatsTestHost.loadNative(activity).buildViewAdWithBinder(activity, binder)
            val view = binder.view

            // Line templates bind only a title and their own line CTA. The body and icon ids stay
            // null.
            assertEquals(listOf(R.id.daro_native_title, R.id.daro_native_line_cta, null, null),
                listOf(binder.titleViewId, binder.callToActionViewId, binder.bodyViewId, binder.iconViewId))
            // The second colour (blue) tints the title text, the CTA text, the divider and,
            // through a colour filter, the line icon.
            view.findViewById<TextView>(R.id.daro_native_title).let { assertEquals(NativeAd.HEADLINE to Color.BLUE, it.text.toString() to it.currentTextColor) }
            view.findViewById<TextView>(R.id.daro_native_line_cta).let { assertEquals(NativeAd.CALL_TO_ACTION to Color.BLUE, it.text.toString() to it.currentTextColor) }
            assertEquals(Color.BLUE, (view.findViewById<View>(R.id.daro_native_line_divider).background as ColorDrawable).color)
            assertNotNull(view.findViewById<ImageView>(R.id.daro_native_line_icon).colorFilter)
            view.findViewById<TextView>(R.id.daro_native_ad_mark).let {
                // The fourth colour (yellow) goes to the ad mark's text, and the mark also gets a
                // background.
                assertEquals(Color.YELLOW, it.currentTextColor)
                assertNotNull(it.background)
            }
        }
    }

    @Test
    fun theFeeIsRoundedToTheNearestMicroAndCurrencyAndPrecisionPassThrough() {
        var got: Triple<Int, String, Int>? = null
        // A fee rate of 0.1 takes a tenth of each price.
        InitManager.setFeeRate(0.1f)
        // DiscountedPriceCallback wraps the lambda and is invoked directly as a function with a
        // price of 15, currency KRW and precision 1.
        DiscountedPriceCallback { price, currency, precision -> got = Triple(price, currency, precision) }(15, "KRW", 1)

        // 15 less a tenth is 13.5. The test expects 14, so that half is rounded up, while the
        // currency and precision come through unchanged.
        assertEquals(Triple(14, "KRW", 1), got)
    }
}
