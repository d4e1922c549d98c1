/*
 * A WebView that fetches banner HTML through BannerAdLoader, wraps it into a full page with a
 * viewport and full-size styles, and loads it under a fixed base URL. It exposes an MRAID bridge
 * to page script, keeps the banner state and fires stateChange events into the page. It also
 * records touch-down time so that a click counts as valid only within a second of a touch. Only
 * BannerWebViewClient can be installed. loadAd fails at once unless the SDK is initialized, and
 * every result reaches the listener given to setAdListener.
 */
package droom.daro.ad.banner.internal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import droom.daro.ad.DaroSdk
import droom.daro.ad.banner.DaroBannerType
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.repository.model.AdInfo
import droom.daro.bid.mraid.BannerState
import droom.daro.bid.mraid.BannerWebViewClient
import droom.daro.bid.mraid.ClickReportCoroutine
import droom.daro.bid.mraid.MraidBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * DaroBannerInternalWebView는 WebView를 확장하여 광고 로드 기능을 추가한 클래스입니다.
 * 기본적으로는 WebView 동일하게 작동하지만, loadAd 메서드를 통해 간편하게 광고를 로드할 수 있습니다.
 */
internal class DaroBannerInternalWebView(
    context: Context
) : WebView(context) {

    /**
     * The loader is lazy, and loadAd checks initialization before first touching it, so the
     * default repository is never requested before the SDK is initialized.
     */
    private val adLoader by lazy { BannerAdLoader(context, DaroSdk.getDefaultRepository()) }
    internal val mraidInterface = MraidBridge(this)
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The state starts as LOADING, and setState fires an event only when the value actually
     * changes.
     */
    internal var state: BannerState = BannerState.LOADING
    private var adUnitId: String? = null
    var currentAdType: DaroBannerType? = null
        private set
    var currentAdInfo: AdInfo? = null
        private set
    internal var adListener: DaroAdListener? = null

    init {


        // JavaScript must be on for the bridge interface and for evaluateJavascript to reach the
        // page.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = false
        settings.useWideViewPort = false
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Caching is off, so every load goes to the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.allowFileAccess = false
        settings.allowContentAccess = false

        this.isVerticalScrollBarEnabled = false
        this.isHorizontalScrollBarEnabled = false
        this.overScrollMode = View.OVER_SCROLL_NEVER
        // Page script reaches the bridge under the name "mraidBridge".
        this.addJavascriptInterface(mraidInterface, "mraidBridge")

        // This calls super directly, bypassing the filtering override below.
        super.setWebViewClient(BannerWebViewClient(this))

    }

    /**
     * On success the ad info is stored before the listener is told. That way, when
     * DaroBannerAdView later reports the impression, currentAdInfo is already set.
     */
    private fun handleLoadResult(result: BannerAdLoadResult) {
        when (result) {
            is BannerAdLoadResult.Success -> {
                this.currentAdInfo = result.adInfo
                // HTML 콘텐츠를 WebView에 로드
                loadDataWithBaseURL(
                    "https://api.adserver.example/",
                    wrapHtml(result.htmlContent),
                    "text/html",
                    "UTF-8",
                    null
                )
                // The listener fires once the load has been queued, not when the page has finished
                // rendering.
                adListener?.onAdFetchSucceeded()
            }

            is BannerAdLoadResult.Error -> {
                adListener?.onAdFetchFailed(result.error)
            }
        }
    }

    /**
     * 상태를 변경하고 MRAID 이벤트를 발생시킵니다.
     */
    fun setState(newState: BannerState) {
        // A repeated state is ignored, so the page never receives duplicate stateChange events.
        if (state != newState) {
            state = newState
            val js = "mraid.fireEvent('stateChange', '${newState.label}')"
            this.evaluateJavascript(js, null)
        }
    }

    fun getCurrentAdUnitId(): String? {
        return adUnitId
    }

    /**
     * 광고 ID와 타입을 사용하여 광고를 로드합니다.
     *
     * @param adUnitId 광고 단위 ID
     * @param adType 광고 타입
     */
    fun loadAd(adUnitId: String, adType: DaroBannerType) {
        // The unit id and type are stored before the initialization check, so they are updated
        // even by a load that fails at once.
        this.adUnitId = adUnitId
        this.currentAdType = adType
        // SDK가 초기화되었는지 확인
        if (!DaroSdk.isInitialized()) {
            adListener?.onAdFetchFailed(DaroAdError.SDK_NOT_INITIALIZED)
            return
        }
        adLoader.loadAd(adUnitId, adType) { result -> handleLoadResult(result) }
    }

    private var lastTouchTime: Long = 0
    internal var touchDown = false

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is recorded here, and touchDown is never cleared in this class.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis()
            touchDown = true
        }
        return super.onTouchEvent(event)
    }

    // 터치가 있었고 마지막 터치 후 1초 이내인 경우에만 유효한 클릭으로 판단
    internal fun isValidClick(): Boolean {
        // Example: after a touch at time T, a click at T+800 ms is valid, but one at T+1200 ms is
        // not. Before any touch, touchDown is false and the click is rejected.
        val elapsed = System.currentTimeMillis() - lastTouchTime
        return touchDown && elapsed <= 1000L
    }

    internal fun reportClick() {
        // Each report gets a fresh main-thread scope tied to nothing else, so returning from
        // reportClick does not wait for the report.
        CoroutineScope(Dispatchers.Main).launch {
            ClickReportCoroutine(this@DaroBannerInternalWebView).reportClick()
        }
    }

    internal var originalLayoutParams: ViewGroup.LayoutParams? = null

    fun setAdListener(listener: DaroAdListener) {
        adListener = listener
    }

    // 내부 클라이언트만 허용하고 그 외의 클라이언트는 무시
    override fun setWebViewClient(client: WebViewClient) {
        // A client of any other type is dropped without an error.
        if (client is BannerWebViewClient) {
            super.setWebViewClient(client)
        }
    }

    /**
     * The markup is sorted into one of four cases. A fragment such as "<div>ad</div>" is wrapped
     * in a full page. A document with a literal "<head>" gets the meta and style injected after
     * it. A document with a literal "<html>" but no "<head>" gets a new head. Any other document,
     * for example one whose html tag has attributes, is placed whole inside a new body.
     */
    private fun wrapHtml(html: String): String {
        // 이미 HTML 문서 구조를 가지고 있는지 확인
        val trimmedHtml = html.trimStart()
        if (trimmedHtml.startsWith("<!doctype", ignoreCase = true) ||
            trimmedHtml.startsWith("<html", ignoreCase = true)
        ) {
            // 이미 완전한 HTML이라면 기본 스타일만 추가
            return if (html.contains("<head>")) {
                // replace changes every occurrence of "<head>", not just the first.
                html.replace(
                    "<head>",
                    """<head><meta name="viewport" content="width=device-width, initial-scale=1.0, user-scalable=no"><style>
  html, body { 
    margin: 0; 
    padding: 0; 
    width: 100%; 
    height: 100%; 
    overflow: hidden;
  }
  * { 
    box-sizing: border-box; 
  }
  body > *:first-child {
    width: 100% !important;
    height: 100% !important;
    max-width: 100% !important;
    max-height: 100% !important;
  }
</style>"""
                )
            } else if (html.contains("<html>")) {
                html.replace(
                    "<html>",
                    """<html><head><meta name="viewport" content="width=device-width, initial-scale=1.0, user-scalable=no"><style>
  html, body { 
    margin: 0; 
    padding: 0; 
    width: 100%; 
    height: 100%; 
    overflow: hidden;
  }
  * { 
    box-sizing: border-box; 
  }
  body > *:first-child {
    width: 100% !important;
    height: 100% !important;
    max-width: 100% !important;
    max-height: 100% !important;
  }
</style></head>"""
                )
            } else {
                // <head>와 <html> 태그를 찾을 수 없는 경우 완전한 HTML 구조로 래핑
                """<html><head><meta name="viewport" content="width=device-width, initial-scale=1.0, user-scalable=no"><style>
  html, body { 
    margin: 0; 
    padding: 0; 
    width: 100%; 
    height: 100%; 
    overflow: hidden;
  }
  * { 
    box-sizing: border-box; 
  }
  body > *:first-child {
    width: 100% !important;
    height: 100% !important;
    max-width: 100% !important;
    max-height: 100% !important;
  }
</style></head><body>$html</body></html>"""
            }
        } else {
            // HTML 조각인 경우 완전한 HTML 구조로 래핑
            return """<html><head><meta name="viewport" content="width=device-width, initial-scale=1.0, user-scalable=no"><style>
  html, body { 
    margin: 0; 
    padding: 0; 
    width: 100%; 
    height: 100%; 
    overflow: hidden;
  }
  * { 
    box-sizing: border-box; 
  }
  body > *:first-child {
    width: 100% !important;
    height: 100% !important;
    max-width: 100% !important;
    max-height: 100% !important;
  }
</style></head><body>$html</body></html>"""
        }
    }
}
