/*
 * Builds the AdMob AdRequest for an ad unit. It adds a non-personalized-ads flag taken from the
 * stored consent status, then the mediation extras gathered from the listed network managers. Each
 * manager that returns a class/bundle pair adds one extras bundle keyed by that adapter class, and
 * a manager that returns null adds nothing.
 */
package droom.daro.mediation.adapter.network

import android.content.Context
import android.os.Bundle
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import droom.daro.core.adunit.DaroDefaultAdUnit

object AdRequestFactory {
    /**
     * Bundles are added to the builder in this list's order.
     */
    val adapters: List<AdRequestExtrasProvider> = listOf(
        AmazonManager,
        ApplovinManager,
        PangleManager,
        InmobiManager,
        DtExchangeManager,
        LiftOffManager,
        LineManager,
        IronSourceManager,
        MintegralManager,
        MolocoManager
    )

    /**
     * Dynamically builds an AdRequest using all adapters' NetworkExtras.
     */
    fun buildAdRequest(context: Context, adUnit: DaroDefaultAdUnit): AdRequest {
        val adRequest = AdRequest.Builder()
        val consentStatus = ConsentInformation.getInstance(context).consentStatus

        // Only NON_PERSONALIZED adds the "npa" = "1" bundle for the AdMob adapter, and any other
        // status adds nothing here.
        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            val extras = Bundle()
            extras.putString("npa", "1")
            adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        val extrasList = adapters.mapNotNull { adapter ->
            adapter.getNetworkExtras(context, adUnit)
        }

        for ((adapterClass, bundle) in extrasList) {
            // Providers return Class<*>, so the cast is unchecked at compile time, and each
            // provider must return a class that implements MediationExtrasReceiver.
            @Suppress("UNCHECKED_CAST")
            adRequest.addNetworkExtrasBundle(adapterClass as Class<out MediationExtrasReceiver>, bundle)
        }

        return adRequest.build()
    }
}
