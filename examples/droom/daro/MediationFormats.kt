package droom.daro

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import droom.daro.a.appopen.DaroAppOpenAdManager
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroLightPopupAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.listener.DaroInterstitialAdListener
import droom.daro.core.listener.DaroInterstitialAdLoaderListener
import droom.daro.core.listener.DaroLightPopupAdListener
import droom.daro.core.listener.DaroLightPopupAdLoaderListener
import droom.daro.core.listener.DaroRewardedAdListener
import droom.daro.core.listener.DaroRewardedAdLoaderListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.core.model.DaroBannerSize
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.core.model.DaroLightPopupAd
import droom.daro.core.model.DaroLightPopupAdOptions
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroRewardedAd
import droom.daro.core.model.DaroViewAd
import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate
import droom.daro.loader.DaroAppOpenAdLoader
import droom.daro.loader.DaroInterstitialAdLoader
import droom.daro.loader.DaroLightPopupAdLoader
import droom.daro.loader.DaroNativeAdLoader
import droom.daro.loader.DaroRewardedAdLoader
import droom.daro.mediation.init2.InitManager
import droom.daro.mediation.rewarded.RewardedAdWrapper
import droom.daro.view.DaroAdView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.gma.FullScreenShow

/**
 * The ad formats (M4-M10) as an app uses them after Daro.init: each loads on a key of the init
 * API's table, shows, and prints what came back. MediationExample runs it after init.
 */
class MediationFormats(private val activity: Activity) {
    private val screen = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    /** The app's part of waiting: the main thread runs (its clock moving on) until [done]. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun info(adInfo: DaroAdInfo) = "${adInfo.networkName}, ${adInfo.latency} ms"

    /** One listener for the show events every full-screen format reports. */
    private inner class ShowEvents(private val name: String) : DaroRewardedAdListener, DaroInterstitialAdListener,
        DaroAppOpenAdListener, DaroLightPopupAdListener {
        var dismissed = false
        override fun onShown(adInfo: DaroAdInfo) = println("$name shown (${info(adInfo)})")
        override fun onAdImpression(adInfo: DaroAdInfo) = println("$name impression")
        override fun onAdClicked(adInfo: DaroAdInfo) = println("$name clicked")
        override fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError) = println("$name failed to show: ${error.message}")
        override fun onDismiss(adInfo: DaroAdInfo) {
            dismissed = true
            println("$name dismissed")
        }
        override fun onEarnedReward(adInfo: DaroAdInfo, rewardItem: DaroRewardedAd.DaroRewardedItem) =
            println("$name reward earned: ${rewardItem.amount} ${rewardItem.type}")
    }

    private fun paidEvents(name: String): (Int, String, Int) -> Unit = { valueMicros, currencyCode, precisionType ->
        println("M10 $name paid event: $valueMicros micros $currencyCode, precision $precisionType " +
            "(the ad paid ${FullScreenShow.IMPRESSION_VALUE_MICROS}, fee rate ${InitManager.refreshInterval} taken off)")
    }

    fun run() {
        activity.setContentView(screen)
        rewarded()
        interstitial()
        banners()
        native()
        lightPopup()
        appOpen()
        unknownKey()
    }

    private fun rewarded() {
        var rewardedAd: DaroRewardedAd? = null
        DaroRewardedAdLoader(activity, DaroRewardedAdUnit("rewarded-1", "example_rewarded")).apply {
            setListener(object : DaroRewardedAdLoaderListener {
                override fun onAdLoadSuccess(ad: DaroRewardedAd, adInfo: DaroAdInfo) {
                    println("M4 rewarded loaded (${info(adInfo)})")
                    rewardedAd = ad
                }
                override fun onAdLoadFail(err: DaroAdLoadError) = println("M4 rewarded failed: ${err.message}")
            })
            load()
        }
        waitFor("rewarded ad") { rewardedAd != null }
        val ad = rewardedAd!!
        val events = ShowEvents("M4 rewarded")
        ad.setListener(events)
        ad.setCustomData("level-3")
        ad.setPaidEventListener(paidEvents("rewarded"))
        ad.show(activity)
        waitFor("rewarded dismissed") { events.dismissed }
        // What GMA was given for server-side verification (read from the stand-in).
        val ssv = (ad as RewardedAdWrapper).ad.serverSideVerificationOptions
        println("M4 verification options given to GMA: user id=${ssv.userId}, custom data=${ssv.customData}")
    }

    private fun interstitial() {
        var interstitialAd: DaroInterstitialAd? = null
        DaroInterstitialAdLoader(activity, DaroInterstitialAdUnit("interstitial-1", "example_interstitial")).apply {
            setListener(object : DaroInterstitialAdLoaderListener {
                override fun onAdLoadSuccess(ad: DaroInterstitialAd, adInfo: DaroAdInfo) {
                    println("M5 interstitial loaded (${info(adInfo)})")
                    interstitialAd = ad
                }
                override fun onAdLoadFail(err: DaroAdLoadError) = println("M5 interstitial failed: ${err.message}")
            })
            load()
        }
        waitFor("interstitial ad") { interstitialAd != null }
        val events = ShowEvents("M5 interstitial")
        interstitialAd!!.setListener(events)
        interstitialAd!!.show(activity)
        waitFor("interstitial dismissed") { events.dismissed }
    }

    private fun banners() {
        for ((key, size) in listOf("banner-1" to DaroBannerSize.Banner, "mrec-1" to DaroBannerSize.MREC)) {
            var loaded = false
            val adView = DaroAdView(activity, DaroBannerAdUnit(key, "example_$key", size))
            adView.setAdListener(object : DaroAdListener {
                override fun onAdImpression(adInfo: DaroAdInfo) = println("M6 $size impression")
                override fun onAdClicked(adInfo: DaroAdInfo) = println("M6 $size clicked")
            })
            adView.setAdLoadListener(object : DaroAdLoadListener<DaroViewAd> {
                override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) {
                    loaded = true
                    println("M6 $size loaded (${info(adInfo)})")
                }
                override fun onAdLoadFail(err: DaroAdLoadError) = println("M6 $size failed: ${err.message}")
            })
            screen.addView(adView)
            adView.loadAd()
            waitFor("$size") { loaded }
            val gmaView = adView.getChildAt(0) as ViewGroup
            println("M6 $size view shows ${gmaView.javaClass.simpleName}: '${(gmaView.getChildAt(0) as TextView).text}'")
            gmaView.performClick()
        }
    }

    private fun native() {
        var nativeAd: DaroNativeAd? = null
        DaroNativeAdLoader(activity, DaroNativeAdUnit("native-1", "example_native"), sendEventLog = true).apply {
            setListener(object : DaroAdLoadListener<DaroNativeAd> {
                override fun onAdLoadSuccess(ad: DaroNativeAd, adInfo: DaroAdInfo) {
                    println("M7 native loaded (${info(adInfo)})")
                    nativeAd = ad
                }
                override fun onAdLoadFail(err: DaroAdLoadError) = println("M7 native failed: ${err.message}")
            })
            load()
        }
        waitFor("native ad") { nativeAd != null }

        // The app's own layout, bound by id.
        val title = TextView(activity).apply { id = View.generateViewId() }
        val body = TextView(activity).apply { id = View.generateViewId() }
        val cta = TextView(activity).apply { id = View.generateViewId() }
        val icon = ImageView(activity).apply { id = View.generateViewId() }
        val layout = LinearLayout(activity).apply { listOf(icon, title, body, cta).forEach(::addView) }
        val binder = DaroNativeAdBinder.Builder(layout)
            .setTitleViewId(title.id).setBodyTextViewId(body.id).setCallToActionViewId(cta.id).setIconViewId(icon.id)
            .build()
        val viewAd = nativeAd!!.buildViewAdWithBinder(activity, binder)
        screen.addView(viewAd.getView())
        println("M7 own layout: title='${title.text}', body='${body.text}', cta='${cta.text}', icon=${icon.drawable != null}")

        val templates = listOf(
            DaroNativeAdTemplate.Banner(Color.WHITE, Color.BLACK, Color.DKGRAY, Color.BLUE, Color.WHITE, Color.GRAY),
            DaroNativeAdTemplate.Line(Color.BLACK, Color.YELLOW, Color.RED, Color.WHITE),
            DaroNativeAdTemplate.LineCenter(Color.WHITE, Color.MAGENTA, Color.DKGRAY, Color.WHITE),
        )
        for (template in templates) {
            val templateBinder = DaroNativeAdBinder.fromTemplate(activity, template)!!
            val view = nativeAd!!.buildViewAdWithBinder(activity, templateBinder).getView()
            val titleView = view.findViewById<TextView>(templateBinder.titleViewId!!)
            val ctaView = view.findViewById<TextView>(templateBinder.callToActionViewId!!)
            println("M7 template ${template.javaClass.simpleName}: title='${titleView.text}' " +
                "(colour #${Integer.toHexString(titleView.currentTextColor)}), cta='${ctaView.text}' " +
                "(colour #${Integer.toHexString(ctaView.currentTextColor)})")
        }
    }

    private fun lightPopup() {
        var popup: DaroLightPopupAd? = null
        val unit = DaroLightPopupAdUnit("light-popup-1", "example_popup", DaroLightPopupAdOptions(closeButtonText = "Close ad"))
        DaroLightPopupAdLoader(activity, unit).apply {
            setListener(object : DaroLightPopupAdLoaderListener {
                override fun onAdLoadSuccess(ad: DaroLightPopupAd, adInfo: DaroAdInfo) {
                    println("M8 light popup loaded (${info(adInfo)})")
                    popup = ad
                }
                override fun onAdLoadFail(err: DaroAdLoadError) = println("M8 light popup failed: ${err.message}")
            })
            load()
        }
        waitFor("light popup") { popup != null }
        val events = ShowEvents("M8 light popup")
        popup!!.setListener(events)
        popup!!.setPaidEventListener(paidEvents("light popup"))
        popup!!.show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val closeText = dialog.findViewById<TextView>(droom.daro.R.id.daro_popup_close_text)
        println("M8 dialog showing=${dialog.isShowing}, close text='${closeText.text}'")
        dialog.findViewById<View>(droom.daro.R.id.daro_popup_close_button).performClick()
        waitFor("popup closed") { events.dismissed }
    }

    private fun appOpen() {
        var single: DaroAppOpenAd? = null
        DaroAppOpenAdLoader(activity, DaroAppOpenAdUnit("app-open-1", "example_app_open_single")).apply {
            setListener(object : DaroAppOpenAdLoaderListener {
                override fun onAdLoadSuccess(ad: DaroAppOpenAd, adInfo: DaroAdInfo) {
                    println("M9 single app-open ad loaded (${info(adInfo)})")
                    single = ad
                }
                override fun onAdLoadFail(err: DaroAdLoadError) = println("M9 app open failed: ${err.message}")
            })
            load()
        }
        waitFor("single app-open ad") { single != null }

        val events = ShowEvents("M9 app open (manager)")
        val manager = DaroAppOpenAdManager.Builder(activity.application)
            .setAdUnit(DaroAppOpenAdUnit("app-open-1", "example_app_open"))
            .setAppOpenAdListener(events)
            .setAppOpenAdLoaderListener(object : DaroAppOpenAdLoaderListener {
                override fun onAdLoadSuccess(ad: DaroAppOpenAd, adInfo: DaroAdInfo) = println("M9 manager loaded an ad")
                override fun onAdLoadFail(err: DaroAdLoadError) = println("M9 manager load failed: ${err.message}")
            })
            .build()
        waitFor("preloaded app-open ad") { manager.isAdAvailable() }
        println("M9 preloaded: available=${manager.isAdAvailable()}")
        println("M9 showIfAvailable -> ${manager.showIfAvailable(activity)}, showing=${manager.isShowingAd()}")
        println("M9 second showIfAvailable while showing -> ${manager.showIfAvailable(activity)}")
        waitFor("app-open dismissed") { events.dismissed }
        waitFor("next app-open ad") { manager.isAdAvailable() }
        println("M9 after dismiss: next ad preloaded, available=${manager.isAdAvailable()}")
        manager.destroy()
    }

    private fun unknownKey() {
        var failure: DaroAdLoadError? = null
        DaroInterstitialAdLoader(activity, DaroInterstitialAdUnit("missing-key", "example_missing")).apply {
            setListener(object : DaroInterstitialAdLoaderListener {
                override fun onAdLoadSuccess(ad: DaroInterstitialAd, adInfo: DaroAdInfo) = println("unexpected ad for missing-key")
                override fun onAdLoadFail(err: DaroAdLoadError) { failure = err }
            })
            load()
        }
        waitFor("missing-key failure") { failure != null }
        println("Load with a key the table does not hold failed: code=${failure!!.code}, message='${failure!!.message}'")
    }
}
