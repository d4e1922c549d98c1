/*
 * Keeps one cached app-open ad per ad unit, loading it in the background and showing it on
 * request. The Builder is the only way to create an instance; construction registers a
 * foreground-state observer on the process lifecycle and starts an initial preload on a
 * main-thread coroutine scope. Loads and preloads run as coroutine objects that receive the
 * manager itself, so the internal fields (currentAd, showingAd, loadingAd, mutex, listeners) are
 * the state they share. showIfAvailable attaches a ShowCallback before showing. destroy undoes the
 * observer registration, the tracked preload and the cached ad.
 */
package droom.daro.a.appopen

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.mediation.impl.appopen.CachedAppOpenAd
import droom.daro.mediation.impl.appopen.InitialPreloadCoroutine
import droom.daro.mediation.impl.appopen.LoadAdCoroutine
import droom.daro.mediation.impl.appopen.LoadFailureCallback
import droom.daro.mediation.impl.appopen.LoadSuccessCallback
import droom.daro.mediation.impl.appopen.PreloadCoroutine
import droom.daro.mediation.impl.appopen.ShowCallback
import droom.daro.mediation.init.AppForegroundState
import droom.daro.mediation.internal.log.daroLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * The private constructor leaves Builder.build() as the only way in, and build() rejects a missing
 * ad unit.
 */
class DaroAppOpenAdManager private constructor(
    internal val application: Application,
    internal val adUnit: DaroAppOpenAdUnit,
) {
    companion object {
        const val TAG = "AppOpenAdManager"
        const val DEFAULT_EXPIRATION_HOURS = 4L
    }

    /**
     * SupervisorJob keeps one failed load or preload from cancelling the scope's other coroutines,
     * and Dispatchers.Main starts every launch on the main thread, where the plain flags below are
     * read.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    internal val mutex: Mutex = Mutex()
    /**
     * Null before the first successful load and after destroy; an expired ad can stay here, which
     * is why every read goes through isExpired.
     */
    internal var currentAd: CachedAppOpenAd? = null
    /**
     * Holds only the latest preload launch, and destroy cancels just that one.
     */
    private var preloadJob: Job? = null
    /**
     * While true, showIfAvailable refuses with "Ad is already showing"; this class only reads the
     * flag.
     */
    internal var showingAd: Boolean = false
    internal var loadingAd: Boolean = false
    internal val autoPreload: Boolean = true

    /**
     * Property initializers run in order, so the observer is registered before init launches the
     * preload. LifecycleRegistry requires addObserver on the main thread, so the manager must be
     * built there, and destroy must remove the observer again.
     */
    private val lifecycleObserver = AppForegroundState().also { observer ->
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(observer)
    }
    internal var loaderListener: DaroAppOpenAdLoaderListener? = null
    internal var adListener: DaroAppOpenAdListener? = null

    init {
        // Dispatchers.Main posts this launch rather than running it inline, so when build() runs
        // on the main thread, the listeners it sets are in place before the preload starts.
        scope.launch(block = InitialPreloadCoroutine(this@DaroAppOpenAdManager))
    }

    /**
     * Works like loadAd but takes the caller's lambdas in place of the manager's own callbacks,
     * and leaves loadingAd unchanged.
     */
    internal fun loadAdInternal(
        successCallback: (DaroAppOpenAd, DaroAdInfo) -> Unit,
        failureCallback: (DaroAdLoadError) -> Unit,
    ) {
        scope.launch(
            block = LoadAdCoroutine(
                appOpenAdManager = this@DaroAppOpenAdManager,
                successCallback = successCallback,
                failureCallback = failureCallback,
            )
        )
    }

    // Loads the next ad in the background so it is ready for the following show.
    internal fun preload() {
        daroLog(TAG, "Auto preloading next ad...")
        preloadJob = scope.launch(block = PreloadCoroutine(this@DaroAppOpenAdManager))
    }

    /**
     * Removes the observer first, then cancels the tracked preload, then destroys the cached ad
     * and clears it, so isAdAvailable returns false afterwards.
     */
    fun destroy() {
        ProcessLifecycleOwner.get()
            .lifecycle.removeObserver(lifecycleObserver)

        preloadJob?.cancel()
        preloadJob = null

        currentAd?.ad?.destroy()
        currentAd = null
    }

    /**
     * Returns false both when no ad is cached and when the cached one has expired; it never starts
     * a load.
     */
    fun isAdAvailable(): Boolean {
        return currentAd?.let { cached ->
            !cached.isExpired()
        } ?: false
    }

    fun isShowingAd(): Boolean {
        return showingAd
    }

    fun loadAd() {
        // Set before the launch, so it reads true as soon as loadAd returns.
        loadingAd = true
        val successCallback = LoadSuccessCallback(this)
        val failureCallback = LoadFailureCallback(this)
        scope.launch(
            block = LoadAdCoroutine(
                appOpenAdManager = this@DaroAppOpenAdManager,
                successCallback = successCallback,
                failureCallback = failureCallback,
            )
        )
    }

    fun setAppOpenAdListener(listener: DaroAppOpenAdListener) {
        adListener = listener
    }

    fun setAppOpenAdLoaderListener(listener: DaroAppOpenAdLoaderListener) {
        loaderListener = listener
    }

    /**
     * Has three outcomes: if a show is in progress, it returns false; if an unexpired ad is
     * cached, it returns true; otherwise it returns false. An expired cached ad falls to the last
     * case, yet its adInfo is still passed to onFailedToShow, and DaroAdInfo.EMPTY is passed only
     * when nothing is cached.
     */
    fun showIfAvailable(activity: Activity): Boolean {
        if (showingAd) {
            adListener?.onFailedToShow(
                currentAd?.ad?.adInfo ?: DaroAdInfo.EMPTY,
                DaroAdDisplayFailError("Ad is already showing")
            )

            return false
        }

        currentAd?.takeUnless(CachedAppOpenAd::isExpired)?.let { cached ->
            cached.ad.setListener(ShowCallback(this, cached.ad))
            cached.ad.show(activity)

            // True means the show was requested, not that the ad was displayed.
            return true
        }

        adListener?.onFailedToShow(
            currentAd?.ad?.adInfo ?: DaroAdInfo.EMPTY,
            DaroAdDisplayFailError("Ad is not available")
        )

        return false
    }

    /**
     * Each setter returns the Builder itself through apply, so calls can be chained.
     */
    class Builder(private val application: Application) {
        private var adUnit: DaroAppOpenAdUnit? = null
        private var loaderListener: DaroAppOpenAdLoaderListener? = null
        private var adListener: DaroAppOpenAdListener? = null

        @Throws(IllegalArgumentException::class)
        fun build(): DaroAppOpenAdManager {
            val unit = adUnit ?: throw IllegalArgumentException("AdUnit is required")
            val manager = DaroAppOpenAdManager(application, unit)
            // Listeners are set only when they were supplied, so an unset builder listener leaves
            // the manager's listener null.
            loaderListener?.let(manager::setAppOpenAdLoaderListener)
            adListener?.let(manager::setAppOpenAdListener)
            return manager
        }

        fun setAdUnit(adUnit: DaroAppOpenAdUnit) = apply {
            this.adUnit = adUnit
        }

        fun setAppOpenAdListener(listener: DaroAppOpenAdListener) = apply {
            adListener = listener
        }

        fun setAppOpenAdLoaderListener(listener: DaroAppOpenAdLoaderListener) = apply {
            loaderListener = listener
        }
    }
}
