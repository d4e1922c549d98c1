/*
 * Calls each of Daro's consent setters in turn and reads the resulting values back from every ad
 * network's SDK classes. networks builds one readable value per network setting; enums become
 * names and paired values are joined as "flag/string". assertSet compares only the keys a call is
 * expected to change. The single test depends on order: later expectations include state that
 * earlier calls left. For example, Moloco's list is user consent, then age restriction, then
 * do-not-sell.
 */
package droom.daro.mediation.adapter.network

import android.app.Activity
import com.amazon.device.ads.AdRegistration
import com.applovin.sdk.AppLovinPrivacySettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.ads.consent.ConsentInformation
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.MobileAds
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import com.unity3d.mediation.LevelPlay
import com.vungle.ads.VunglePrivacySettings
import droom.daro.a.Daro
import droom.daro.mediation.InitTestHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What each consent call of Daro sets in each network (read back from the networks' stand-ins). */
@RunWith(RobolectricTestRunner::class)
class ConsentMappingTest {

    private fun networks(): Map<String, Any?> = mapOf(
        "admob.consent" to ConsentInformation.getInstance(null).consentStatus.name,
        "admob.personalization" to MobileAds.getRequestConfiguration().publisherPrivacyPersonalizationState.name,
        "admob.childDirected" to MobileAds.getRequestConfiguration().tagForChildDirectedTreatment,
        "amazon" to AdRegistration.getConsentStatus().name,
        "applovin.consent" to AppLovinPrivacySettings.hasUserConsent(),
        "applovin.doNotSell" to AppLovinPrivacySettings.isDoNotSell(),
        "dtexchange.gdpr" to "${InneractiveAdManager.getGdprConsent()}/${InneractiveAdManager.getGdprConsentString()}",
        "dtexchange.us" to InneractiveAdManager.getUSPrivacyString(),
        "inmobi" to InMobiSdk.getGDPRConsent()?.toString(),
        "levelplay.consent" to LevelPlay.getConsent(),
        "levelplay.doNotSell" to LevelPlay.getMetaData("do_not_sell"),
        "liftoff.gdpr" to "${VunglePrivacySettings.getGDPRStatus()}/${VunglePrivacySettings.getGDPRMessageVersion()}",
        "liftoff.ccpa" to VunglePrivacySettings.getCCPAStatus(),
        "mintegral.consent" to MBridgeSDKFactory.getMBridgeSDK().consentStatus,
        "mintegral.doNotTrack" to MBridgeSDKFactory.getMBridgeSDK().doNotTrackStatus,
        "moloco" to MolocoPrivacy.getPrivacy()?.run { listOf(isUserConsent, isAgeRestrictedUser, isDoNotSell) },
        "pangle.gdpr" to PangleMediationAdapter.getGDPRConsent(),
        "pangle.pa" to PangleMediationAdapter.getPAConsent(),
    )

    /**
     * The call's name is the assertion message, so a failure names the setter whose mapping
     * differs.
     */
    private fun assertSet(call: String, expected: Map<String, Any?>) =
        assertEquals(call, expected, networks().filterKeys { it in expected })

    @Test
    fun eachConsentCallSetsEachNetworksValue() {
        val activity: Activity = InitTestHost.foreground()
        val server = InitTestHost.freshStart(activity)
        InitTestHost.initAsync(activity) // Amazon takes consent only once initialized
        Daro.grantCCPA(activity, "1YNN") // earlier tests may have left Moloco opted out or age-restricted
        // Together with grantCCPA this sets a known baseline of do-not-sell off and age
        // restriction off.
        Daro.rejectCOPPA(activity)

        Daro.grantGdpr(activity, "g1")
        // Granting GDPR gives a true flag or 1 everywhere, and passes the consent string g1 on to
        // DT Exchange and Liftoff. Moloco becomes [true, false, false].
        assertSet("grantGdpr", mapOf("admob.consent" to "PERSONALIZED", "amazon" to "EXPLICIT_YES", "applovin.consent" to true,
            "dtexchange.gdpr" to "true/g1", "inmobi" to """{"gdpr_consent_available":true,"gdpr":1}""",
            "levelplay.consent" to true, "liftoff.gdpr" to "true/g1", "mintegral.consent" to 1,
            "moloco" to listOf(true, false, false), "pangle.gdpr" to 1))
        Daro.rejectGdpr(activity, "g2")
        // Rejecting keeps InMobi's gdpr at 1 with consent unavailable, and turns the other
        // networks to false, 0 or NON_PERSONALIZED.
        assertSet("rejectGdpr", mapOf("admob.consent" to "NON_PERSONALIZED", "amazon" to "EXPLICIT_NO", "applovin.consent" to false,
            "dtexchange.gdpr" to "false/g2", "inmobi" to """{"gdpr_consent_available":false,"gdpr":1}""",
            "levelplay.consent" to false, "liftoff.gdpr" to "false/g2", "mintegral.consent" to 0,
            "moloco" to listOf(false, false, false), "pangle.gdpr" to 0))
        Daro.grantCCPA(activity, "1YNN")
        // Moloco's consent stays false here, carried over from rejectGdpr. grantCCPA changes only
        // the do-not-sell side.
        assertSet("grantCCPA", mapOf("admob.personalization" to "ENABLED", "amazon" to "EXPLICIT_YES", "applovin.doNotSell" to false,
            "dtexchange.us" to "1YNN", "levelplay.doNotSell" to "false", "liftoff.ccpa" to true,
            "mintegral.doNotTrack" to false, "moloco" to listOf(false, false, false), "pangle.pa" to 1))
        Daro.rejectCCPA(activity, "1YYN")
        // Rejecting CCPA sets do-not-sell in every network. LevelPlay's metadata holds it as the
        // string "true".
        assertSet("rejectCCPA", mapOf("admob.personalization" to "DISABLED", "amazon" to "EXPLICIT_NO", "applovin.doNotSell" to true,
            "dtexchange.us" to "1YYN", "levelplay.doNotSell" to "true", "liftoff.ccpa" to false,
            "mintegral.doNotTrack" to true, "moloco" to listOf(false, false, true), "pangle.pa" to 0))
        Daro.grantCOPPA(activity)
        // Moloco's do-not-sell is still true from rejectCCPA, next to the new age restriction.
        assertSet("grantCOPPA", mapOf("admob.childDirected" to 1, "moloco" to listOf(false, true, true)))
        Daro.rejectCOPPA(activity)
        // Only the child-directed flags go back. Moloco keeps do-not-sell true.
        assertSet("rejectCOPPA", mapOf("admob.childDirected" to 0, "moloco" to listOf(false, false, true)))
        server.close()
    }
}
