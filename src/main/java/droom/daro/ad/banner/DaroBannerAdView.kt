/*
 * Hosts a banner WebView inside an ad view, sizes it in pixels from the banner type's dp
 * dimensions and relays its callbacks to an app listener. The view registers itself as the
 * WebView's listener. On a successful fetch it starts impression tracking. When tracking reports
 * back, it reads the WebView's current unit id, type and ad info to report the impression.
 */
package droom.daro.ad.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import droom.daro.ad.banner.internal.DaroBannerInternalWebView
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.DaroAdView
import droom.daro.ad.core.internal.AdReportingHelper
import droom.daro.ad.core.model.DaroAdError
import kotlin.math.roundToInt

/**
 * DaroBannerAdView는 DaroBannerInternalWebView를 래핑하고 광고 로드 기능을 추가한 클래스입니다.
 * loadAd 메서드를 통해 간편하게 광고를 로드할 수 있습니다.
 */
class DaroBannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DaroAdView(
    context, attrs, defStyleAttr
), DaroAdListener {

    private val webView = DaroBannerInternalWebView(context)
    private var adListener: DaroAdListener? = null

    /**
     * The view subscribes to the WebView before any load, so no callback is lost between here and
     * loadAd.
     */
    init {
        webView.setAdListener(this)
        this.addView(webView)
    }



    /**
     * 광고 ID와 타입을 사용하여 광고를 로드합니다.
     *
     * @param adUnitId 광고 단위 ID
     * @param adType 광고 타입
     */
    fun loadAd(adUnitId: String, adType: DaroBannerType) {
        val adWidth = adType.width
        val adHeight = adType.height

        val density = context.resources.displayMetrics.density
        // The dp values are scaled by density and rounded. For example, 320×50 dp at density 2.75
        // gives 880×137.5, which rounds to 880×138 px.
        val pixelWidth = (adWidth * density).roundToInt()
        val pixelHeight = (adHeight * density).roundToInt()
        // The WebView is centred within this frame, which can be larger than the banner.
        val params = FrameLayout.LayoutParams(pixelWidth, pixelHeight).apply {
            gravity = Gravity.CENTER
        }
        webView.layoutParams = params
        // WebView에 광고 로드 요청
        webView.loadAd(adUnitId, adType)
    }

    override fun onAdClick() {
        adListener?.onAdClick()
    }

    override fun onAdClosed() {
        adListener?.onAdClosed()
    }

    override fun onAdFetchFailed(code: DaroAdError) {
        adListener?.onAdFetchFailed(code)
    }

    override fun onAdFetchSucceeded() {
        // Tracking starts before the app is told of success.
        startImpressionTracking()
        adListener?.onAdFetchSucceeded()
    }

    override fun onAdImpression() {
        adListener?.onAdImpression()
    }

    override fun onImpressionTracked() {
        // If any of the three values is missing, reporting is skipped silently. The WebView sets
        // the unit id and type in loadAd and the ad info only on success.
        val currentAdInfo = webView.currentAdInfo ?: return
        val currentAdUnitId = webView.getCurrentAdUnitId() ?: return
        val currentAdType = webView.currentAdType ?: return
        AdReportingHelper.reportImpression(
            context = context,
            adUnitId = currentAdUnitId,
            adType = currentAdType,
            adInfo = currentAdInfo,
            adListener = adListener
        )
    }

    /**
     * A listener set after loadAd misses any callback that has already fired.
     */
    fun setAdListener(listener: DaroAdListener) {
        adListener = listener
    }
}
