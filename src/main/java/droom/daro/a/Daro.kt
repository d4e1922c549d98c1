/*
 * Acts as the public entry point of the SDK. It lazily creates a DaroAdapterImpl and hands it to
 * DaroInitializer as soon as the object is first touched. It then forwards consent, mute, user id
 * and debugger calls to whatever adapter DaroInitializer holds. The init and initAsync methods
 * both share AppResources with MediationHolder before passing the adapter, the version and the
 * config on, so that step comes before any SDK setup.
 */
package droom.daro.a

import android.app.Application
import android.content.Context
import droom.daro.SDKConfig
import droom.daro.mediation.holder.MediationHolder
import droom.daro.mediation.init.DaroInitializer
import droom.daro.mediation.a.resources.AppResources
import droom.daro.mediation.a.setup.AdapterProvider

object Daro {
    /**
     * AdapterProvider serves as the lazy initializer, so the adapter is built on first access,
     * which the init block below forces when the object loads.
     */
    private val _daroAdapter: Lazy<DaroAdapterImpl> = lazy(AdapterProvider)

    init {
        // Registers the adapter with the initializer unless one is already set.
        DaroInitializer.setAdapterForInit(_daroAdapter.value)
    }

    @JvmField
    val SDK_VERSION: String = if ("1.5.5".isBlank()) "debug" else "1.5.5"

    fun grantCCPA(
        context: Context,
        consentString: String,
    ) = DaroInitializer.adapter.grantCCPA(context, consentString)

    fun grantCOPPA(context: Context) = DaroInitializer.adapter.grantCOPPA(context)

    fun grantGdpr(
        context: Context,
        consentString: String,
    ) = DaroInitializer.adapter.grantGdpr(context, consentString)

    /**
     * A suspending variant of init that reports the Boolean result of DaroInitializer.initSdk,
     * while init returns nothing.
     */
    suspend fun initAsync(application: Application, sdkConfig: SDKConfig): Boolean {
        // Shares the app resources with the mediation SDKs.
        MediationHolder.setAdapter(AppResources)
        return DaroInitializer.initSdk(_daroAdapter.value, application, SDK_VERSION, sdkConfig)
    }

    fun init(application: Application, sdkConfig: SDKConfig) {
        // Shares the app resources with the mediation SDKs.
        MediationHolder.setAdapter(AppResources)
        DaroInitializer.initialize(_daroAdapter.value, application, SDK_VERSION, sdkConfig)
    }

    fun openDebugger(context: Context) = DaroInitializer.openDebugger(context)

    fun rejectCCPA(
        context: Context,
        consentString: String,
    ) = DaroInitializer.adapter.rejectCCPA(context, consentString)

    fun rejectCOPPA(context: Context) = DaroInitializer.adapter.rejectCOPPA(context)

    fun rejectGdpr(
        context: Context,
        consentString: String,
    ) = DaroInitializer.adapter.rejectGdpr(context, consentString)

    fun setAppMuted(isMute: Boolean) = DaroInitializer.adapter.setAppMuted(isMute)

    fun setUserId(context: Context, userId: String) {
        DaroInitializer.adapter.setUserId(context, userId)
    }
}
