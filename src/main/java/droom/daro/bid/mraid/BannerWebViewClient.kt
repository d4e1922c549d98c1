package droom.daro.bid.mraid

import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import droom.daro.ad.banner.internal.DaroBannerInternalWebView

/**
 * MRAID 2.0 기능을 WebView와 브릿지시키는 역할을 합니다.
 */
internal class BannerWebViewClient(
    private val webView: DaroBannerInternalWebView
) : WebViewClient() {

    /**
     * Runs after every page load, so window.mraid is rebuilt each time and listeners from an
     * earlier page are lost. Getters on the injected object JSON.parse the strings returned by the
     * native side, and setters JSON.stringify their argument. The "ready" event goes through
     * setTimeout(0), so it fires in a later task after the injection script has returned. Only
     * listeners added to window.mraid before that task runs receive it.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        
        // 페이지 로딩이 끝나면 상태를 DEFAULT로 설정
        webView.state = BannerState.DEFAULT
        Log.d("BannerWebView", "onPageFinished - page loaded and ready")
        
        // MRAID 브릿지 JavaScript 주입
        val mraidScript = """
            (function() {
              var mraid = {
                VERSION: "2.0",
                getVersion: function() { return window.mraidBridge.getVersion(); },
                getState: function() { return window.mraidBridge.getState(); },
                getPlacementType: function() { return window.mraidBridge.getPlacementType(); },
                getScreenSize: function() { return JSON.parse(window.mraidBridge.getScreenSize()); },
                getMaxSize: function() { return JSON.parse(window.mraidBridge.getMaxSize()); },
                getCurrentPosition: function() { return JSON.parse(window.mraidBridge.getCurrentPosition()); },
                getDefaultPosition: function() { return JSON.parse(window.mraidBridge.getDefaultPosition()); },
                expand: function() { window.mraidBridge.expand(); },
                close: function() { window.mraidBridge.close(); },
                open: function(url) { window.mraidBridge.open(url); },
                getExpandProperties: function() { return JSON.parse(window.mraidBridge.getExpandProperties()); },
                setExpandProperties: function(properties) { window.mraidBridge.setExpandProperties(JSON.stringify(properties)); },
                getOrientationProperties: function() { return JSON.parse(window.mraidBridge.getOrientationProperties()); },
                setOrientationProperties: function(properties) { window.mraidBridge.setOrientationProperties(JSON.stringify(properties)); },
                resize: function(width, height) { window.mraidBridge.resize(width, height); },
                getResizeProperties: function() { return JSON.parse(window.mraidBridge.getResizeProperties()); },
                setResizeProperties: function(properties) { window.mraidBridge.setResizeProperties(JSON.stringify(properties)); },
                isViewable: function() { return window.mraidBridge.isViewable(); },
                supports: function(feature) { return window.mraidBridge.supports(feature); },
                storePicture: function(url) { window.mraidBridge.storePicture(url); },
                createCalendarEvent: function(parameters) { window.mraidBridge.createCalendarEvent(JSON.stringify(parameters)); },
                playVideo: function(url) { window.mraidBridge.playVideo(url); },
                addEventListener: function(event, listener) {
                  if (!this.listeners) this.listeners = {};
                  if (!this.listeners[event]) this.listeners[event] = [];
                  this.listeners[event].push(listener);
                },
                removeEventListener: function(event, listener) {
                  if (!this.listeners || !this.listeners[event]) return;
                  var index = this.listeners[event].indexOf(listener);
                  if (index > -1) this.listeners[event].splice(index, 1);
                },
                fireEvent: function(event, data) {
                  if (!this.listeners || !this.listeners[event]) return;
                  this.listeners[event].forEach(function(listener) {
                    listener(data);
                  });
                }
              };
              window.mraid = mraid;

              // MRAID 초기화 완료 이벤트 발생
              setTimeout(function() {
                mraid.fireEvent("ready");
              }, 0);
            })();
        """.trimIndent()
        
        // The result callback is null, so nothing reports whether injection succeeded. A null view
        // skips injection, but the state has already been set to DEFAULT above.
        view?.evaluateJavascript(mraidScript, null)
    }

    // MRAID 전용 처리를 위해 WebView에서 URL 로딩을 직접 관리합니다.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // 유효한 클릭(사용자 액션)인 경우에만 처리
        if (request?.url != null && request.hasGesture() && request.url.path != null) {
            if (request.url.toString().startsWith("mraid://")) {
                // 처리한 리퀘스트는 추가 처리를 위해 WebView로 넘어가지 않습니다.
                return true
            }
            // 외부 URL의 경우 클릭 리포트 처리
            webView.mraidInterface.open(request.url.toString())
            // 처리한 리퀘스트는 추가 처리를 위해 WebView로 넘어가지 않습니다.
            return true
        } else {
            // 유효한 클릭이 아닌 경우 추가 처리를 위해 WebView로 넘어갑니다.
            return false
        }
    }
}
