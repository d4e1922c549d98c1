/*
 * Joins a DaroViewAdPreLoader to a FrameLayout. loadAd starts a load, and a main-thread coroutine
 * hands the preloader's final statuses to AdLoadCollector, which is built with this view. A
 * successful load replaces the shown ad and its view. The listeners set here outlive each load and
 * are applied to every new ad. destroy stops the collector and releases the preloader and the
 * current ad.
 */
package droom.daro.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroViewAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * A banner (or MREC) view: put it in your layout, call [loadAd], and it shows the ad it loads,
 * replacing the one before.
 */
class DaroAdView(
    context: Context,
    val adUnit: DaroBannerAdUnit,
) : FrameLayout(context), DaroAdLoadListener<DaroViewAd> {

    private val preLoader = DaroViewAdPreLoader(context, adUnit)
    /**
     * Main dispatcher, so view changes made from loaded statuses happen on the UI thread;
     * cancelled in destroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var viewAd: DaroViewAd? = null
    private var adListener: DaroAdListener? = null
    private var adLoadListener: DaroAdLoadListener<in DaroViewAd>? = null

    init {
        // Only the final statuses reach the collector.
        scope.launch {
            // A StateFlow replays its current value, so a status reached before collection starts
            // is still seen; Idle and Loading are filtered out.
            preLoader.status
                .filter { it is DaroViewAdPreLoaderStatus.Success || it is DaroViewAdPreLoaderStatus.Fail }
                .collect(AdLoadCollector(this@DaroAdView))
        }
    }

    /**
     * Clicks and impressions of the ads this view shows.
     */
    fun setAdListener(listener: DaroAdListener) {
        adListener = listener
        // Also applied to the ad already showing, so a listener set after a load still gets that
        // ad's events.
        viewAd?.setListener(listener)
    }

    /**
     * The result of each [loadAd].
     */
    fun setAdLoadListener(listener: DaroAdLoadListener<in DaroViewAd>) {
        adLoadListener = listener
    }

    fun loadAd() {
        preLoader.preload()
    }

    /**
     * A banner's result is already the view ad.
     */
    fun toDaroViewAd(result: DaroViewAd): DaroViewAd = result

    override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) {
        // The previous ad is destroyed before the new one takes its place, so the view holds one
        // view ad at a time.
        viewAd?.destroy()
        viewAd = ad
        adListener?.let(ad::setListener)
        val adContent = ad.getView()
        (adContent.parent as? ViewGroup)?.removeView(adContent)
        removeAllViews()
        addView(adContent)
        // The app's load listener is told last, after the new ad is on screen.
        adLoadListener?.onAdLoadSuccess(ad, adInfo)
    }

    override fun onAdLoadFail(err: DaroAdLoadError) {
        adLoadListener?.onAdLoadFail(err)
    }

    fun destroy() {
        // Cancelled first, so no late status can add an ad to a view that is being torn down.
        scope.cancel()
        preLoader.destroy()
        viewAd?.destroy()
        viewAd = null
        removeAllViews()
    }
}
