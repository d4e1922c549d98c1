/*
 * Adds the mediation path to DaroAdLoader. At construction, a SingleLoaderTask prepares an
 * internal SingleAdLoader. Each attempt then waits for SDK initialization and for loadingState to
 * turn true before LoadAdTask runs. tryLoad reuses the prepared loader or builds one on demand.
 */
package droom.daro.loader

import android.content.Context

import droom.daro.core.adunit.DaroDefaultAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAd
import droom.daro.mediation.adunit.FailedAdLoadError
import droom.daro.mediation.init2.InitManager
import droom.daro.mediation.init.DaroInitializer
import droom.daro.mediation.loaders.SingleAdLoader
import droom.daro.mediation.loading.LoadAdTask
import droom.daro.mediation.loading.SingleLoaderTask

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class DaroDefaultAdLoader<T : DaroDefaultAdUnit, Ad : DaroAd<*>, LISTENER : DaroAdLoadListener<in Ad>>(
    internal val context: Context,
    internal val defaultAdUnit: T,
    sendEventLog: Boolean = true
) : DaroAdLoader<T, Ad, LISTENER>(context, defaultAdUnit, sendEventLog) {

    internal val loadingState = MutableStateFlow(false)

    internal var internalSingleAdLoader: SingleAdLoader<Ad>? = null

    /**
     * False until a SingleAdLoader exists. It is also false when the init cache is not ready or
     * when InitManager knows no unit for the key. The base class checks this before each retry.
     */
    override val canLoadAd: Boolean
        get() = internalSingleAdLoader?.run {
                InitManager.cacheReady && InitManager.getAdUnit(defaultAdUnit.key) != null
            } ?: false

    init {
        // Prepare the single-ad loader ahead of the first load request
        coroutineScope.launch {
            SingleLoaderTask(this@DaroDefaultAdLoader).run()
        }
    }

    final override suspend fun loadAdOnceInternal() {
        DaroInitializer.runWhenInitialized {
            // Suspends until loadingState holds true, and if it never does, this attempt never
            // reaches LoadAdTask.
            loadingState.first { it }
            LoadAdTask(this).run()
        }
    }

    internal suspend fun tryLoad(){
        // If the init block has not finished, the loader is built here. A null result skips loadAd,
        // fails this load and leaves the field null, so the next attempt tries to build again.
        val internalSingleLoader = internalSingleAdLoader ?: buildInternalSingleLoader(context, defaultAdUnit)
        internalSingleLoader?.loadAd(this, adEventListenerForEventLog)
        if (internalSingleLoader == null) onAdLoadFail(FailedAdLoadError("Unknown Error Occur"))
        this.internalSingleAdLoader = internalSingleLoader
    }

    /**
     * Returns null when InitManager knows no unit for the key or when the adapter throws. The
     * adapter's result is cast unchecked to SingleAdLoader<Ad>.
     */
    internal open fun buildInternalSingleLoader(context: Context, adUnit: T): SingleAdLoader<Ad>? {
        InitManager.getAdUnit(adUnit.key) ?: return null

        return try {
            DaroInitializer.adapter.buildInternalSingleLoader(context, adUnit) as SingleAdLoader<Ad>?
        } catch (e: Exception) {
            null
        }
    }
}
