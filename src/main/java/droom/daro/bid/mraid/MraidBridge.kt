/*
 * Supplies the native side of the injected window.mraid object. Getters return JSON strings that
 * the script parses. Actions that change layout or start activities are posted to
 * webView.mainHandler, because JavascriptInterface methods are called off the main thread. Expand
 * and resize move the banner out of DEFAULT, keeping its previous layout params in
 * originalLayoutParams. Close restores those params and returns the banner to DEFAULT.
 */
package droom.daro.bid.mraid

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.Gravity
import android.webkit.JavascriptInterface
import android.widget.FrameLayout

import droom.daro.ad.banner.internal.DaroBannerInternalWebView
import droom.daro.ad.util.ViewUtil

/**
 * MRAID 2.0 기능을 WebView 와 브릿지시키는 역할을 합니다.
 */
internal class MraidBridge(
    private val webView: DaroBannerInternalWebView
) {

    @JavascriptInterface
    fun getVersion(): String {
        return "2.0"
    }

    @JavascriptInterface
    fun getState(): String {
        return webView.state.value
    }

    @JavascriptInterface
    fun getPlacementType(): String {
        return "inline"
    }

    /**
     * Reports raw pixels, not dp; a 1080×2340 display yields {"width":1080,"height":2340}.
     * getMaxSize returns the same value.
     */
    @JavascriptInterface
    fun getScreenSize(): String {
        val displayMetrics = webView.context.resources.displayMetrics
        return "{\"width\":${displayMetrics.widthPixels},\"height\":${displayMetrics.heightPixels}}"
    }

    @JavascriptInterface
    fun getMaxSize(): String {
        return getScreenSize()
    }

    /**
     * Uses the visible part of the view in window coordinates. A banner visible from (0,100) to
     * (320,150) gives {"x":0,"y":100,"width":320,"height":50}.
     */
    @JavascriptInterface
    fun getCurrentPosition(): String {
        val rect = Rect()
        webView.getGlobalVisibleRect(rect)
        return "{\"x\":${rect.left},\"y\":${rect.top},\"width\":${rect.width()},\"height\":${rect.height()}}"
    }

    @JavascriptInterface
    fun getDefaultPosition(): String {
        return getCurrentPosition()
    }

    @JavascriptInterface
    fun expand() {
        // The call returns to JavaScript at once; the layout change happens later on the main
        // thread.
        webView.mainHandler.post { expandBanner(webView) }
    }

    @JavascriptInterface
    fun close() {
        webView.mainHandler.post { closeBanner(webView) }
    }

    @JavascriptInterface
    fun open(url: String) {
        // Clicks that fail isValidClick are dropped without any callback to the page.
        if (webView.isValidClick()) {
            webView.mainHandler.post { openExternalUrl(url, webView) }
        }
    }

    @JavascriptInterface
    fun getExpandProperties(): String {
        // Reports the view's current size, so after an expand it reads back the full screen size.
        return "{\"width\":${webView.width},\"height\":${webView.height},\"useCustomClose\":false,\"isModal\":true}"
    }

    @JavascriptInterface
    fun setExpandProperties(properties: String) {
    }

    @JavascriptInterface
    fun getOrientationProperties(): String {
        return "{\"allowOrientationChange\":true,\"forceOrientation\":\"none\"}"
    }

    @JavascriptInterface
    fun setOrientationProperties(properties: String) {
    }

    @JavascriptInterface
    fun resize(width: Int, height: Int) {
        webView.mainHandler.post { resizeBanner(webView, width, height) }
    }

    @JavascriptInterface
    fun getResizeProperties(): String {
        return "{\"width\":${webView.width},\"height\":${webView.height},\"customClosePosition\":\"top-right\",\"offsetX\":0,\"offsetY\":0,\"allowOffscreen\":true}"
    }

    @JavascriptInterface
    fun setResizeProperties(properties: String) {
    }

    @JavascriptInterface
    fun isViewable(): Boolean {
        // Delegates to ViewUtil.isActuallyVisible on the banner view.
        return ViewUtil.isActuallyVisible(webView)
    }

    @JavascriptInterface
    fun supports(feature: String): Boolean {
        return when (feature) {
            "inlineVideo" -> true
            "calendar" -> true
            "sms" -> true
            "tel" -> true
            "storePicture" -> true
            else -> false
        }
    }

    @JavascriptInterface
    fun storePicture(url: String) {
    }

    @JavascriptInterface
    fun createCalendarEvent(parameters: String) {
    }

    @JavascriptInterface
    fun playVideo(url: String) {
        // Gated like open. openVideo does not report a click.
        if (webView.isValidClick()) {
            webView.mainHandler.post { openVideo(url, webView) }
        }
    }

    companion object {

        /**
         * Acts only from DEFAULT, so repeated expands cannot overwrite the saved params. Expanding
         * while RESIZED is ignored.
         */
        private fun expandBanner(webView: DaroBannerInternalWebView) {
            if (webView.state == BannerState.DEFAULT) {
                val originalLayoutParams = webView.layoutParams
                webView.originalLayoutParams = originalLayoutParams

                val metrics = webView.context.resources.displayMetrics
                // The WebView's parent is the banner view, a FrameLayout, which lays out only its own
                // params; the banner stays centered as DaroBannerAdView places it.
                val params = FrameLayout.LayoutParams(
                    metrics.widthPixels,
                    metrics.heightPixels,
                    Gravity.CENTER
                )
                webView.layoutParams = params

                // No stateChange or sizeChange event is fired to the page here, unlike
                // resizeBanner.
                webView.setState(BannerState.EXPANDED)
            }
        }

        /**
         * Restores the saved params only when they exist. onAdClosed below runs even when the
         * state was already DEFAULT.
         */
        private fun closeBanner(webView: DaroBannerInternalWebView) {
            when (webView.state) {
                BannerState.EXPANDED -> {
                    val originalLayoutParams = webView.originalLayoutParams
                    if (originalLayoutParams != null) {
                        webView.layoutParams = originalLayoutParams
                    }
                    webView.setState(BannerState.DEFAULT)
                }
                BannerState.RESIZED -> {
                    val originalLayoutParams = webView.originalLayoutParams
                    if (originalLayoutParams != null) {
                        webView.layoutParams = originalLayoutParams
                    }
                    webView.setState(BannerState.DEFAULT)
                }
                else -> Unit
            }
            // 광고가 닫혔음을 리스너에 알립니다.
            webView.adListener?.onAdClosed()
        }

        /**
         * Width and height are applied as raw pixels. A call made outside DEFAULT changes nothing
         * and fires no event.
         */
        private fun resizeBanner(webView: DaroBannerInternalWebView, width: Int, height: Int) {
            if (webView.state == BannerState.DEFAULT) {
                val originalLayoutParams = webView.layoutParams
                webView.originalLayoutParams = originalLayoutParams

                val params = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
                webView.layoutParams = params

                // The sizeChange event goes through the injected mraid.fireEvent, so it reaches
                // only listeners added on the current page.
                webView.setState(BannerState.RESIZED)
                // 광고 상태가 변경되는 것을 웹 뷰로 전달합니다.
                webView.evaluateJavascript("mraid.fireEvent('sizeChange', {width: $width, height: $height})", null)
            }
        }

        /**
         * The click is reported only if startActivity does not throw, for example when no app
         * handles the URL. touchDown is cleared in either case.
         */
        private fun openExternalUrl(url: String, webView: DaroBannerInternalWebView) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                webView.context.startActivity(intent)

                // 클릭 리포트를 처리합니다.
                webView.reportClick()
            } catch (e: Exception) {
                // 예외를 해당 클래스 내부에서 처리합니다.
            }
            // 클릭이 발생한 터치 이벤트를 처리한 후 터치 상태를 초기화합니다.
            webView.touchDown = false
        }

        /**
         * No click is reported here. A missing handler app is silently ignored, and touchDown is
         * still cleared.
         */
        private fun openVideo(url: String, webView: DaroBannerInternalWebView) {
            // 비디오 URL을 외부 앱으로 엽니다.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                webView.context.startActivity(intent)
            } catch (e: Exception) {
                // 열 수 있는 앱이 없는 경우 무시합니다.
            }
            // 클릭이 발생한 터치 이벤트를 처리한 후 터치 상태를 초기화합니다.
            webView.touchDown = false
        }
    }
}
