/*
 * Implements the mediation adapter on top of Google Mobile Ads. It builds one single-ad loader per
 * ad format and sends each privacy consent or age-restriction call to every network manager and
 * then to Admob. It keeps the user id in private shared preferences, and the rewarded loader reads
 * it back from there. Initialization writes a non-blank configured user id first and then launches
 * InitializeSdkCoroutine on a background scope with this adapter. The initSafely extension turns
 * each manager's initialize result, or its exception, into a name-prefixed InitOutcome.
 */
package droom.daro.a

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.android.gms.ads.MobileAds
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.mediation.loaders.MediationAdapter
import droom.daro.mediation.loaders.SingleAdLoader
import droom.daro.mediation.a.appopen.AppOpenAdLoader
import droom.daro.mediation.a.banner.BannerAdLoader
import droom.daro.mediation.a.interstitial.InterstitialAdLoader
import droom.daro.mediation.a.nativead.NativeAdLoader
import droom.daro.mediation.adapter.network.AdNetworkManager
import droom.daro.mediation.adapter.network.AdmobManager
import droom.daro.mediation.adapter.network.AmazonManager
import droom.daro.mediation.adapter.network.ApplovinManager
import droom.daro.mediation.adapter.network.InitOutcome
import droom.daro.mediation.adapter.network.DaroBidManager
import droom.daro.mediation.adapter.network.DtExchangeManager
import droom.daro.mediation.adapter.network.Failed
import droom.daro.mediation.adapter.network.InitSuccess
import droom.daro.mediation.adapter.network.InmobiManager
import droom.daro.mediation.adapter.network.IronSourceManager
import droom.daro.mediation.adapter.network.LiftOffManager
import droom.daro.mediation.adapter.network.LineManager
import droom.daro.mediation.adapter.network.MetaSdkManager
import droom.daro.mediation.adapter.network.MintegralManager
import droom.daro.mediation.adapter.network.MolocoManager
import droom.daro.mediation.adapter.network.PangleManager
import droom.daro.mediation.adapter.network.Skipped
import droom.daro.mediation.adapter.network.UnityAdsManager
import droom.daro.mediation.rewarded.RewardedAdLoader
import droom.daro.mediation.a.setup.InitializeSdkCoroutine
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class DaroAdapterImpl : MediationAdapter() {
    /**
     * Thirteen network managers; joined with AdmobManager below, sdkManagers has fourteen entries
     * with Admob last, and the consent loops visit them in that order.
     */
    val adNetworksSdk = listOf(
        AmazonManager,
        ApplovinManager,
        DaroBidManager,
        DtExchangeManager,
        InmobiManager,
        IronSourceManager,
        LiftOffManager,
        LineManager,
        MetaSdkManager,
        MintegralManager,
        MolocoManager,
        PangleManager,
        UnityAdsManager
    )
    private val mediationSdk = AdmobManager
    private val sdkManagers: List<AdNetworkManager> = adNetworksSdk + mediationSdk

    /**
     * SupervisorJob keeps one failing child from cancelling the scope, and Dispatchers.IO keeps
     * SDK startup off the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val adapterName: String = "daro"
    override val logName: String = "admob"

    override fun initializeSdk(application: Application, sdkConfig: SDKConfig) {
        // A null or blank configured id is skipped, so any id stored earlier stays in preferences.
        sdkConfig.userId?.takeIf { it.isNotBlank() }?.let { userId ->
            setUserId(application, userId)
        }
        // The user id is written before the init coroutine launches, so loaders built later can
        // read it.
        initializeInternal(application, sdkConfig)
    }

    override fun openDebugger(context: Context) {
        // The empty callback ignores the inspector's close or error result.
        MobileAds.openAdInspector(context) {}
    }

    override fun buildInternalBannerSingleLoader(
        context: Context,
        adUnit: DaroBannerAdUnit
    ): SingleAdLoader<*> = BannerAdLoader(context, adUnit)

    override fun buildInternalNativeSingleLoader(
        context: Context,
        adUnit: DaroNativeAdUnit,
        adChoicePlacement: DaroNativeAdChoicePlacement
    ): SingleAdLoader<*> = NativeAdLoader(context, adUnit, adChoicePlacement)

    override fun buildAppOpenAdLoader(context: Context, adUnit: DaroAppOpenAdUnit): SingleAdLoader<*> =
        AppOpenAdLoader(context, adUnit)

    override fun buildInternalInterstitialSingleLoader(context: Context, adUnit: DaroInterstitialAdUnit): SingleAdLoader<*> =
        InterstitialAdLoader(context, adUnit)

    /**
     * The user id is read once when the loader is built; it is null if none was ever stored, and
     * later setUserId calls do not reach an existing loader.
     */
    override fun createRewardedAdLoader(context: Context, adUnit: DaroRewardedAdUnit): SingleAdLoader<*> =
        RewardedAdLoader(context, adUnit, getUserId(context))


    override fun setAppMuted(isMute: Boolean) {
        MobileAds.setAppMuted(isMute)
    }

    override fun grantCCPA(context: Context, consentString: String) {
        // There is no per-manager catch, so an exception from one manager ends the loop for the
        // managers after it; the other consent and age loops below behave the same way.
        sdkManagers.forEach { it.grantCcpaConsent(context, consentString) }
    }

    override fun rejectCCPA(context: Context, consentString: String) {
        sdkManagers.forEach { it.revokeCcpaConsent(context, consentString) }
    }

    /**
     * COPPA grant maps to enableAgeRestriction and rejection to disableAgeRestriction on every manager.
     */
    override fun grantCOPPA(context: Context) {
        sdkManagers.forEach { it.enableAgeRestriction(context) }
    }

    override fun rejectCOPPA(context: Context) {
        sdkManagers.forEach { it.disableAgeRestriction(context) }
    }

    override fun grantGdpr(context: Context, consentString: String) {
        sdkManagers.forEach { it.grantGdprConsent(context, consentString) }
    }

    override fun rejectGdpr(context: Context, consentString: String) {
        sdkManagers.forEach { it.revokeGdprConsent(context, consentString) }
    }

    override fun setUserId(context: Context, userId: String) {
        // The edit block uses apply by default, so the new value is visible in memory at once
        // while the write to disk finishes in the background.
        getUserIdPreference(context).edit {
            putString(PREF_USER_ID_KEY, userId)
        }
    }

    private fun getUserIdPreference(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_USER_ID, Context.MODE_PRIVATE)

    /**
     * Returns null when setUserId has never run for this preferences file.
     */
    internal fun getUserId(context: Context): String? =
        getUserIdPreference(context).getString(PREF_USER_ID_KEY, null)


    /**
     * Wraps every outcome in an InitOutcome prefixed with the manager's name, so an exception
     * from one manager comes back as Failed instead of propagating.
     */
    suspend fun AdNetworkManager.initSafely(
        application: Application,
        sdkConfig: SDKConfig
    ): InitOutcome {
        return try {
            // Success passes through unchanged, while Skipped and Failed are rebuilt with the
            // manager's name in front, e.g. a Skipped with reason R becomes Skipped("<name>: R").
            when (val result = initialize(application, sdkConfig)) {
                InitSuccess -> result
                is Skipped -> Skipped("$name: ${result.reason}")
                is Failed -> Failed("$name: init failed - ${result.message}")
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the launching coroutine really stops it; this catch must
            // stay before the general Exception catch, which would otherwise turn cancellation
            // into Failed.
            throw e
        } catch (e: Exception) {
            // A null exception message gives text like "<name>: null".
            Failed("$name: ${e.message}")
        }
    }

    private fun initializeInternal(application: Application, sdkConfig: SDKConfig) {
        // Fire-and-forget: the call returns at once, so initializeSdk finishes before any network
        // has started.
        coroutineScope.launch(
            block = InitializeSdkCoroutine(
                adapter = this@DaroAdapterImpl,
                application = application,
                config = sdkConfig
            )
        )
    }

    companion object {
        /**
         * Name of the private preferences file; PREF_USER_ID_KEY is the single key inside it that
         * holds the id.
         */
        private const val PREF_USER_ID = "DARO_USER_ID"
        private const val PREF_USER_ID_KEY = "user_id"
    }
}
