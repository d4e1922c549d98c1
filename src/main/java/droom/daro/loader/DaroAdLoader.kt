/*
 * Runs one ad unit's load cycle with retries and remote event logging, while the actual network
 * load comes from LoadAdOnMainTask and the subclass's loadAdOnceInternal. load() resets state and
 * calls startLoad, which logs a session event and launches the task on the main scope. The loader
 * is its own load listener, so results return through onAdLoadSuccess and onAdLoadFail here. Those
 * methods either schedule a retry or forward the result to adLoadListener.
 */
package droom.daro.loader

import android.content.Context

import droom.daro.core.adunit.DaroAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.mediation.events2.AdResponseEventFactory
import droom.daro.mediation.events2.AdSessionEventFactory
import droom.daro.mediation.events2.ClickEvent
import droom.daro.mediation.events2.ImpressionEvent
import droom.daro.mediation.events2.ResponseErrorEventFactory
import droom.daro.mediation.init.DaroInitializer
import droom.daro.mediation.internal.log.DaroLog
import droom.daro.mediation.loading.DelayedAction
import droom.daro.mediation.loading.LoadAdOnMainTask
import droom.daro.mediation.logging.RemoteAdEventLogger

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class DaroAdLoader<T: DaroAdUnit, Ad: DaroAd<*>, LISTENER: DaroAdLoadListener<in Ad>>(
    context: Context,
    private val adUnit: T,
    private val sendEventLog: Boolean,
    private val logEnabled: Boolean = true,
    sendPaidEventToGmaManager: Boolean = true
): DaroAdLoadListener<Ad> {
    var adLoadListener : LISTENER? = null
    /**
     * load() sets this flag, and it is cleared only when a success or a final failure is
     * forwarded, so it stays true across retries.
     */
    private var isLoading = false
    private var retryAttempt = 0

    private var loadJob: Job? = null

    abstract val canLoadAd: Boolean

    abstract suspend fun loadAdOnceInternal()

    /**
     * Starts true, so a failure reported before the first load() never schedules a retry. load()
     * clears it, and destroy() sets it again.
     */
    private var destroyed = true

    private val logTag = "AdLoader"

    /**
     * Main-dispatcher scope shared with subclasses. Cancelling it in destroy() is permanent, so
     * later launches on it do not run.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    private fun log(msg: String){
        if (logEnabled) {
            DaroLog.print(logTag, adUnit.placement, msg)
        }
    }

    fun destroy(){
        destroyed = true
        loadJob?.cancel()
        loadJob = null
        log("Load request cancelled")
        coroutineScope.cancel()
    }

    /**
     * Handed to the mediation loader. Clicks and impressions are logged locally and, when
     * sendEventLog is set, sent with a random event id and the current time.
     */
    val adEventListenerForEventLog: DaroAdListener = object : DaroAdListener {
        override fun onAdClicked(responseInfo: DaroAdInfo) {
            log("Ad click recorded")
            if (sendEventLog) {
                RemoteAdEventLogger.logAdEvent(ClickEvent(adUnit, UUID.randomUUID().toString(), responseInfo, System.currentTimeMillis()))
            }
        }

        override fun onAdImpression(responseInfo: DaroAdInfo) {
            log("Ad impression recorded")
            if (sendEventLog) {
                RemoteAdEventLogger.logAdEvent(ImpressionEvent(adUnit, UUID.randomUUID().toString(), responseInfo, System.currentTimeMillis()))
            }
        }
    }

    fun load() {
        // When initAllowed is true, the request fails at once with code -1 through onAdLoadFail.
        // In that case isLoading and retryAttempt are left unchanged.
        if (DaroInitializer.initAllowed) {
            onAdLoadFail(object : DaroAdLoadError() {
                override val code: Int = -1
                override val message: String = "Ad load is not available in the current SDK state"
                override val networkName: String? = null
                override val latency: Int = 0
            })
            return
        }

        if (isLoading) {
            log("Load request ignored - already loading")
            return
        }

        isLoading = true
        destroyed = false
        retryAttempt = 0

        startLoad()
    }

    abstract val retryThreshold: Int
    /**
     * Linear delay: retryCount 1 waits 500 ms and 3 waits 1500 ms. The first attempt, started by
     * load(), has no delay.
     */
    open fun calculateRetryDelayTime(retryCount: Int): Long = retryCount * 500L

    internal fun startLoad(){
        log("Loading attempt #$retryAttempt")

        if (sendEventLog) {
            RemoteAdEventLogger.logAdEvent(AdSessionEventFactory.create(adUnit))
        }
        coroutineScope.launch {
            LoadAdOnMainTask(this@DaroAdLoader).run()
        }
    }

    fun setListener(adListener: LISTENER) {
        adLoadListener = adListener
    }

    final override fun onAdLoadSuccess(ad: Ad, responseInfo: DaroAdInfo) {
        log("Load successful (attempt #$retryAttempt)")
        if (sendEventLog) {
            RemoteAdEventLogger.logAdEvent(AdResponseEventFactory.create(adUnit, responseInfo))
        }
        adLoadListener?.onAdLoadSuccess(ad, responseInfo)
        isLoading = false
    }

    final override fun onAdLoadFail(err: DaroAdLoadError) {
        log("Load failed (attempt #$retryAttempt)")
        if (sendEventLog) {
            RemoteAdEventLogger.logAdEvent(ResponseErrorEventFactory.create(adUnit, err))
        }
        // retryAttempt is raised before the delay is computed, so the first retry waits
        // calculateRetryDelayTime(1). The retry runs in its own Main scope, and it is kept in
        // loadJob so that destroy() can cancel it.
        if (retryAttempt < retryThreshold && !destroyed && canLoadAd) {
            retryAttempt++
            val delayMillis = calculateRetryDelayTime(retryAttempt)

            val retryLoad = { startLoad() }
            loadJob = CoroutineScope(Dispatchers.Main).launch {
                DelayedAction(delayMillis, retryLoad).run()
            }
        } else {
            // Append enhanced message for "no fill" errors
            val enhancedError = if (err.message.contains("no fill")) {
                // The replacement keeps err's code, latency and network and only extends the
                // message with an app-ads.txt hint.
                object : DaroAdLoadError() {
                    override val code: Int = err.code
                    override val message: String = "${err.message}\n\nIf no fill persists, please verify app-ads.txt configuration at https://dashboard.adnetwork.example"
                    override val networkName: String? = err.adNetworkName
                    override val latency: Int = err.latency
                }
            } else {
                err
            }

            adLoadListener?.onAdLoadFail(enhancedError)
            // isLoading is cleared after the listener call, so a load() made inside the callback
            // is ignored as already loading.
            isLoading = false
        }
    }

}
