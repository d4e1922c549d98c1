/*
 * Initializes the DaroSdk client with the APP_KEY read from manifest meta-data. Every consent and
 * age restriction hook here does nothing.
 */
package droom.daro.mediation.adapter.network

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import droom.daro.SDKConfig
import droom.daro.ad.adapter.DaroSdk

object DaroBidManager: AdNetworkManager {
    override fun grantCcpaConsent(context: Context, consentString: String) {

    }

    override fun disableAgeRestriction(context: Context) {

    }

    override fun revokeCcpaConsent(context: Context, consentString: String) {

    }

    override fun grantGdprConsent(context: Context, consentString: String) {

    }

    override val name: String
        get() = "DaroBidManager"

    override fun enableAgeRestriction(context: Context) {

    }

    override fun revokeGdprConsent(context: Context, consentString: String) {

    }

    override suspend fun initialize(application: Application, config: SDKConfig): InitOutcome {
        val info = application.packageManager.getApplicationInfo(
            application.packageName,
            PackageManager.GET_META_DATA
        )
        // A missing meta-data bundle, a missing key or a whitespace-only value all count as blank
        // and return Failed before DaroSdk.init runs. AmazonManager instead reports Skipped for a
        // missing id.
        val appKey = info.metaData?.getString("APP_KEY") ?: ""
        if (appKey.isBlank()) {
            return Failed("APP_KEY not configured")
        }
        DaroSdk.init(appKey)
        return InitSuccess
    }
}
