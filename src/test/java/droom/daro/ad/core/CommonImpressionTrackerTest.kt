/*
 * Tests CommonImpressionTracker's visibility rule by moving a 200x200 view with translationY and
 * advancing the main looper clock. An impression needs at least half the view on screen when a
 * check runs, and again when the wait after that check ends. The impression fires at most once.
 * The second test shows that stopTracking, and starting tracking again on a DaroAdView, each drop
 * the pending check.
 */
package droom.daro.ad.core

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import droom.daro.ad.core.internal.CommonImpressionTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommonImpressionTrackerTest {
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun anImpressionNeedsHalfTheViewOnScreenAtTheStartAndTheEndOfTheWait() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(200, 200)) })
        // Runs the layout pass, so the view has its size before tracking starts.
        idleFor(10)
        var impressions = 0
        val tracker = CommonImpressionTracker(view) { impressions++ }

        // Far below the screen, so every check sees 0% visible.
        view.translationY = 5000f // off screen
        tracker.startTracking()
        idleFor(2000)
        assertEquals(0, impressions)

        // A 200 px view moved up 120 leaves 80 px showing, which is 40% and below the half needed.
        view.translationY = -120f // only 40% on screen
        idleFor(2000)
        assertEquals(0, impressions)

        // On screen at a check, then moved away 150 ms later, before the wait ends.
        view.translationY = 0f // seen at the check, gone before the wait ends
        idleFor(150)
        view.translationY = 5000f
        idleFor(600)
        assertEquals(0, impressions)

        // Moved up 80 leaves 120 of 200 px showing, which is 60%.
        view.translationY = -80f // 60% on screen for the whole wait
        idleFor(2000)
        assertEquals(1, impressions)
        // Another 2 s adds nothing, because the tracker fires only once.
        idleFor(2000)
        assertEquals(1, impressions)
    }

    @Test
    fun aStoppedOrReplacedTrackerLeavesNoCheckBehind() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var impressions = 0
        // The view's own tracking also counts into impressions, so a check left running by either
        // path would show.
        val adView = object : DaroAdView(activity) { override fun onImpressionTracked() { impressions++ } }
        activity.setContentView(FrameLayout(activity).apply { addView(adView, FrameLayout.LayoutParams(200, 200)) })
        idleFor(10)

        val tracker = CommonImpressionTracker(adView) { impressions++ }
        tracker.startTracking()
        // Visible at the first check, then stopped before the wait after it ends.
        idleFor(150) // seen at the check, stopped during the wait
        tracker.stopTracking()
        idleFor(2000)
        assertEquals(0, impressions)

        // Off screen during both startImpressionTracking calls, so no check can pass before the
        // view returns.
        adView.translationY = 5000f // off screen while a second ad starts tracking
        adView.startImpressionTracking()
        idleFor(200)
        // Starting again replaces the first tracking. One impression after the view returns shows
        // that no second check is still running.
        adView.startImpressionTracking()
        idleFor(200)
        adView.translationY = 0f
        idleFor(2000)
        assertEquals(1, impressions)
    }
}
