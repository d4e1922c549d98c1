/*
 * Shows a VAST video ad as a full-screen interstitial and passes its playback, click and tracking
 * events on. show() parses the VAST XML, builds a WebView inside a black, non-cancelable Dialog,
 * and loads a generated HTML player with the parsed data embedded as a script literal. The page
 * script calls back into Kotlin through a bridge registered as "daroInterstitial". That bridge
 * reaches the fire and report methods here through the companion object, and those methods hand
 * work to the tracking, error, viewability and reporting helpers. webView, dialog and vastData are
 * created by show() and live until dismiss() destroys the view and closes the dialog.
 */
package droom.daro.ad.interstitial

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import droom.daro.ad.DaroSdk
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.core.DaroConfig
import droom.daro.ad.core.internal.AdReportingHelper
import droom.daro.ad.core.model.DaroAdError
import droom.daro.ad.repository.model.AdInfo
import droom.daro.ad.util.VastParser
import droom.daro.ad.core.model.DaroInterstitialAdType
import droom.daro.bid.vast.TrackingUrlFirer
import droom.daro.bid.vast.VastErrorFirer
import droom.daro.bid.vast.VastJsBridge
import droom.daro.bid.vast.ViewabilityFirer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * adUnitId and adInfo are only passed on to AdReportingHelper, together with this ad type and the
 * listener. vastXml is the raw VAST document; a blank value ends show() with NO_FILL before any
 * view is built.
 */
class DaroInterstitialAd(
    private val adUnitId: String,
    private val adInfo: AdInfo,
    private val vastXml: String,
    internal val adListener: DaroAdListener?
) {
    /**
     * Built in show() and destroyed and cleared in dismiss(). It stays null before the first
     * show() and after any dismiss().
     */
    private var webView: WebView? = null
    /**
     * Owns the full-screen window that holds the WebView. It is set and cleared in step with
     * webView.
     */
    private var dialog: Dialog? = null
    /**
     * Stays null until show() parses vastXml, and also stays null if parsing fails. It is internal
     * so that code in the module that is handed this ad can read it; fireViewableImpression reads
     * its version here.
     */
    internal var vastData: VastParser.VastData? = null
    
    /**
     * Runs in this order: validate, parse, build the WebView, wrap it in a container and dialog,
     * then load the HTML and show. Both failure paths report through adListener and return before
     * any view exists, so no dialog is left behind. Calling show() again builds a new WebView and
     * dialog over the old references without dismissing them.
     */
    fun show(context: Context) {
        // A blank document is treated as no fill rather than an error, so the parser is never
        // called on empty or whitespace-only input.
        if (vastXml.isBlank()) {
            adListener?.onAdFetchFailed(DaroAdError.NO_FILL)
            return
        }
        
        // Parse VAST
        vastData = VastParser.parseVast(vastXml)
        // A non-null result is what buildVastHtml relies on to emit a real data object instead of
        // the literal null.
        if (vastData == null) {
            adListener?.onAdFetchFailed(DaroAdError.INTERNAL_ERROR)
            return
        }
        
        
        // Create WebView for video playback
        webView = WebView(context).apply {
            // JavaScript must be on for both the player script and the bridge calls. Lifting the
            // user-gesture rule lets the page start the muted video from a timer without a tap.
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                mediaPlaybackRequiresUserGesture = false
                
                // If this setting throws, the error is swallowed and the WebView keeps its default
                // mixed-content mode, so the ad still loads.
                try {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                } catch (e: Throwable) {
                }
                
                // The SDK marker is appended to the WebView's default agent rather than replacing
                // it. If this throws, the default agent is kept unchanged.
                try {
                    userAgentString = userAgentString + " " + DaroSdk.USER_AGENT
                } catch (e: Throwable) {
                }
                
                // Zoom is turned off here and also in the page's viewport meta, so pinch gestures
                // cannot rescale the player away from the layout fitContain computes.
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
            }
            
            // Turning off scroll bars and overscroll keeps the page fixed in place, since the HTML
            // itself sets overflow hidden.
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            
            // Returning true consumes the long press, so the WebView never opens its selection or
            // context menu over the video.
            isLongClickable = false
            setOnLongClickListener { 
                true
            }
            
            // Gives the page its rules for link navigation and logs page and resource loading; see
            // InterstitialWebViewClient below.
            webViewClient = InterstitialWebViewClient()
            webChromeClient = object : WebChromeClient() {
                // Every console message from the page is sent to Logcat under the DaroInterstitial
                // tag. A null message is logged as an empty string, and the default handling still
                // runs afterwards.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    val msg = consoleMessage?.message() ?: ""
                    Log.d("DaroInterstitial", "[JS] $msg")
                    
                    return super.onConsoleMessage(consoleMessage)
                }
            }
            // The name must match the window.daroInterstitial calls in the page script. Android
            // exposes an added interface only after the next page load, so this call has to come
            // before loadDataWithBaseURL further down.
            addJavascriptInterface(VastJsBridge(this@DaroInterstitialAd, context), "daroInterstitial")
        }
        
        
        // The black background matches the page and window backgrounds, so the area around a
        // letterboxed video stays black.
        val container = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.BLACK)
        }
        // The WebView fills the container. Inside the page, the video is then centred and scaled
        // by fitContain.
        container.addView(
            webView, 
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        
        // Because the dialog is non-cancelable, ignores outside touches and swallows Back, the
        // user cannot leave with system gestures. The ad leaves the screen only when dismiss() is
        // called.
        dialog = Dialog(context).apply {
            setContentView(container)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            
            // Back is consumed on ACTION_DOWN. Other keys, and the Back ACTION_UP, return false
            // and fall through to default handling, which cannot cancel this dialog.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                    true 
                } else {
                    false
                }
            }
            
            // The window is set to MATCH_PARENT after setContentView; without this a Dialog window
            // wraps its content and would not cover the screen.
            window?.apply {
                // 전체화면 설정
                setBackgroundDrawable(ColorDrawable(Color.BLACK))
                // The WebView and container both use MATCH_PARENT, so this window size sets how
                // big the player can be.
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }
        }
        
        // Load VAST player HTML
        val html = buildVastHtml()
        // The page is loaded as inline data with no base URL, so the video source comes only from
        // the media URLs embedded in the script.
        webView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        // The dialog is shown after the load is started, and the page waits a further 100 ms
        // before calling playVideo.
        dialog?.show()
    }
    
    /**
     * The WebView is destroyed before the dialog is dismissed, and both fields are nulled. A
     * second call, or a call before show(), does nothing.
     */
    fun dismiss() {
        webView?.destroy()
        webView = null
        dialog?.dismiss()
        dialog = null
    }
    
    /**
     * Each call starts its own coroutine on the IO dispatcher and returns at once. The coroutine
     * is not tied to dismiss(), so a send that has already started continues after the ad closes.
     */
    internal fun fireVastError(errorCode: String) {
        CoroutineScope(Dispatchers.IO).launch {
            VastErrorFirer(this@DaroInterstitialAd, errorCode).fire()
        }
    }
    
    /**
     * offset is passed through unchanged and may be null.
     */
    internal fun fireVastTracking(event: String, offset: String? = null) {
        // Like fireVastError, this fires and forgets on IO. The event name and optional offset go
        // to TrackingUrlFirer unchanged.
        CoroutineScope(Dispatchers.IO).launch {
            TrackingUrlFirer(this@DaroInterstitialAd, event, offset).fire()
        }
    }
    
    /**
     * The version is compared as a string, character by character. A missing version defaults to
     * "3.0" and returns without sending; "4.0" or "4.2" passes and sends on IO.
     */
    internal fun fireViewableImpression(type: String) {
        // Viewable impression tracking is only sent for VAST 4.0 and later
        val version = vastData?.version ?: "3.0"
        if (version < "4.0") {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            ViewabilityFirer(this@DaroInterstitialAd, type).fire()
        }
    }
    
    /**
     * Adds this ad's unit id, interstitial type, ad info and listener to the click URLs, so bridge
     * code only has to supply a context and the URL list.
     */
    internal fun reportClick(context: Context, clickTrackingUrls: List<String>) {
        AdReportingHelper.reportClick(context, adUnitId, DaroInterstitialAdType, adInfo, adListener, clickTrackingUrls)
    }
    
    /**
     * Mirrors reportClick, but for impressions. The same fixed arguments are passed with the
     * caller's impression URLs.
     */
    internal fun reportImpression(context: Context, impressionUrls: List<String>) {
        AdReportingHelper.reportImpression(context, adUnitId, DaroInterstitialAdType, adInfo, adListener, impressionUrls)
    }
    
    // Quotes a value as a JavaScript string literal so VAST values cannot break out of the script
    private fun quoteJs(value: Any?): String = JSONObject.quote(value.toString())
    
    /**
     * Serialises vastData into a JavaScript object literal and drops it into a fixed HTML player.
     * If vastData is null the script gets the literal null; show() returns early in that case, so
     * on its path data is always set.
     */
    private fun buildVastHtml(): String {
        val data = vastData
        val vastJson = if (data != null) {
            // Each media file becomes an object in which string fields pass through quoteJs and
            // numbers are written as they are, with a null bitrate written as 0. For example, url
            // a.mp4 with width 640, height 360 and no bitrate gives url: "a.mp4", width: 640,
            // height: 360, bitrate: 0. An empty list gives [].
            val mediaFilesJson = data.mediaFiles.joinToString(",", "[", "]") { mf ->
                """{
            url: ${quoteJs(mf.url)},
            type: ${quoteJs(mf.type)},
            width: ${mf.width},
            height: ${mf.height},
            bitrate: ${mf.bitrate ?: 0},
            delivery: ${quoteJs(mf.delivery)}
          }"""
            }
            
            // Nullable icon strings are written as the bare literal null instead of being quoted,
            // so the script can test them for falsiness. A missing width or height becomes 0.
            // clickThrough is taken from iconClicks only when both levels are present.
            val iconsJson = data.icons.joinToString(",", "[", "]") { icon ->
                """{
            program: ${if (icon.program != null) quoteJs(icon.program) else "null"},
            width: ${icon.width ?: 0},
            height: ${icon.height ?: 0},
            offset: ${if (icon.offset != null) quoteJs(icon.offset) else "null"},
            duration: ${if (icon.duration != null) quoteJs(icon.duration) else "null"},
            staticResource: ${if (icon.staticResource != null) quoteJs(icon.staticResource) else "null"},
            clickThrough: ${if (icon.iconClicks?.iconClickThrough != null) quoteJs(icon.iconClicks?.iconClickThrough) else "null"}
          }"""
            }
            
            """
      {
        version: ${quoteJs(data.version)},
        skipOffset: ${if (data.skipOffset != null) quoteJs(data.skipOffset) else "null"},
        duration: ${if (data.duration != null) quoteJs(data.duration) else "null"},
        clickThrough: ${if (data.clickThrough != null) quoteJs(data.clickThrough) else "null"},
        mediaFiles: $mediaFilesJson,
        icons: $iconsJson
      }
      """
        } else "null"
        
        // The page script runs in this order. It parses skipOffset as a percentage (25% gives
        // 0.25), as hh:mm:ss (00:00:05 gives 5), or as plain seconds. After 100 ms it picks a
        // media file: progressive first, then the larger width times height, then the first whose
        // type contains mp4 or video, or else the first sorted. On each timeupdate it reports
        // impression once, progress, the close button after the delay, and the skip countdown;
        // with 20 s duration and 25% the skip time is 5 s, and at 2.3 s the label shows Skip in
        // 3s. fitContain centres the video: on a 1080x1920 view, a 1920x1080 video scales by
        // 0.5625 to 1080x607.
        return """
      <!DOCTYPE html>
      <html>
      <head>
        <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1, user-scalable=no">
        <style>
          html, body { 
            margin: 0; 
            padding: 0; 
            background: #000; 
            width: 100%; 
            height: 100%; 
            overflow: hidden; 
          }
          #videoContainer { 
            width: 100vw; 
            height: 100vh; 
            position: relative; 
            touch-action: manipulation; 
            -webkit-user-select: none; 
            user-select: none; 
          }
          #videoPlayer { 
            position: absolute; 
            inset: 0; 
            width: 100%; 
            height: 100%; 
            max-width: 100vw; 
            max-height: 100vh; 
            object-fit: contain; 
            background: #000; 
            display: block; 
            opacity: 0; 
            visibility: hidden; 
            transition: opacity .2s ease; 
          }
          #clickLayer { 
            position: absolute; 
            left: 0; 
            top: 0; 
            right: 0; 
            bottom: 0; 
            z-index: 10; 
            background: transparent; 
            cursor: pointer; 
            -webkit-tap-highlight-color: transparent;
            -webkit-touch-callout: none;
            -webkit-user-select: none;
            user-select: none;
            outline: none;
          }
          #skipButton {
            position: absolute;
            top: 20px;
            right: 20px;
            background: rgba(0, 0, 0, 0.7);
            color: white;
            padding: 10px 20px;
            border: 2px solid white;
            border-radius: 5px;
            cursor: pointer;
            font-family: Arial, sans-serif;
            font-size: 16px;
            z-index: 20;
            display: none;
            -webkit-tap-highlight-color: transparent;
            -webkit-touch-callout: none;
            -webkit-user-select: none;
            user-select: none;
            outline: none;
          }
          #skipButton:hover {
            background: rgba(255, 255, 255, 0.2);
          }
          #skipButton:active {
            background: rgba(255, 255, 255, 0.3);
            transform: scale(0.95);
          }
          #countdown {
            position: absolute;
            top: 20px;
            right: 20px;
            background: rgba(0, 0, 0, 0.7);
            color: white;
            padding: 10px 15px;
            border-radius: 5px;
            font-family: Arial, sans-serif;
            font-size: 14px;
            z-index: 20;
            display: none;
          }
          #muteButton {
            position: absolute;
            bottom: 20px;
            right: 20px;
            background: rgba(0, 0, 0, 0.7);
            color: white;
            padding: 10px;
            border-radius: 50%;
            cursor: pointer;
            width: 40px;
            height: 40px;
            z-index: 20;
            display: flex;
            align-items: center;
            justify-content: center;
            -webkit-tap-highlight-color: transparent;
            -webkit-touch-callout: none;
            -webkit-user-select: none;
            user-select: none;
            outline: none;
          }
          #muteButton:active {
            background: rgba(255, 255, 255, 0.2);
            transform: scale(0.9);
          }
          #closeButton {
            position: absolute;
            top: 20px;
            left: 20px;
            background: rgba(0, 0, 0, 0.7);
            color: white;
            padding: 8px;
            border-radius: 50%;
            cursor: pointer;
            width: 36px;
            height: 36px;
            z-index: 20;
            display: flex;
            align-items: center;
            justify-content: center;
            font-size: 20px;
            line-height: 1;
            border: 2px solid rgba(255, 255, 255, 0.5);
            transition: all 0.2s ease;
            -webkit-tap-highlight-color: transparent;
            -webkit-touch-callout: none;
            -webkit-user-select: none;
            user-select: none;
            outline: none;
          }
          #closeButton:hover {
            background: rgba(255, 255, 255, 0.2);
            transform: scale(1.1);
          }
          #closeButton:active {
            background: rgba(255, 255, 255, 0.3);
            transform: scale(0.95);
          }
          .icon-overlay {
            position: absolute;
            cursor: pointer;
            z-index: 15;
            opacity: 0;
            transition: opacity 0.3s ease;
          }
          .icon-overlay.show {
            opacity: 1;
          }
        </style>
      </head>
      <body>
        <div id="videoContainer"> 
          <video id="videoPlayer" preload="metadata" playsinline webkit-playsinline 
                 disablepictureinpicture controlslist="nodownload nofullscreen noplaybackrate" 
                 tabindex="-1" oncontextmenu="return false;">
            <source src="" type="video/mp4">
          </video>
          <div id="clickLayer"></div>
          <button id="closeButton">✕</button>
          <div id="countdown"></div>
          <button id="skipButton">Skip Ad</button>
          <div id="muteButton">🔇</div>
        </div>
        <script>
          var vastData = $vastJson;
          var videoPlayer = document.getElementById('videoPlayer');
          var container = document.getElementById('videoContainer');
          var clickLayer = document.getElementById('clickLayer');
          var skipButton = document.getElementById('skipButton');
          var countdown = document.getElementById('countdown');
          var muteButton = document.getElementById('muteButton');
          var closeButton = document.getElementById('closeButton');
          
          var impressionReported = false;
          var clickHandled = false;
          var skipOffset = null;
          var skipShown = false;
          var isMuted = true;
          var icons = [];
          var closeButtonDelay = ${DaroConfig.INTERSTITIAL_CLOSE_DELAY_SECONDS}; // 닫기 버튼 표시까지 대기 시간 (초)
          var closeButtonShown = false;
          
          console.log('VAST Data:', vastData);
          console.log('Close button element:', closeButton);
          console.log('daroInterstitial interface:', window.daroInterstitial);
          
          // Parse skip offset
          function parseSkipOffset(offset) {
            if (!offset) return null;
            if (offset.indexOf('%') > -1) {
              return parseFloat(offset) / 100;
            } else {
              var parts = offset.split(':');
              if (parts.length === 3) {
                return parseInt(parts[0]) * 3600 + parseInt(parts[1]) * 60 + parseFloat(parts[2]);
              }
              return parseFloat(offset);
            }
          }
          
          // Setup skip button
          if (vastData && vastData.skipOffset) {
            skipOffset = parseSkipOffset(vastData.skipOffset);
            console.log('Skip offset parsed:', skipOffset);
          }
          
          // Select best media file
          function selectMediaFile() {
            if (!vastData || !vastData.mediaFiles || vastData.mediaFiles.length === 0) return null;
            
            // Sort by resolution (prefer higher) and delivery type (prefer progressive)
            var sorted = vastData.mediaFiles.slice().sort(function(a, b) {
              if (a.delivery === 'progressive' && b.delivery !== 'progressive') return -1;
              if (b.delivery === 'progressive' && a.delivery !== 'progressive') return 1;
              return (b.width * b.height) - (a.width * a.height);
            });
            
            // Filter MP4 files
            var mp4Files = sorted.filter(function(mf) {
              return mf.type.indexOf('mp4') >= 0 || mf.type.indexOf('video') >= 0;
            });
            
            return mp4Files[0] || sorted[0];
          }
          
          function fitContain() {
            try {
              var vw = Math.max(document.documentElement.clientWidth, window.innerWidth || 0);
              var vh = Math.max(document.documentElement.clientHeight, window.innerHeight || 0);
              var vW = (videoPlayer && videoPlayer.videoWidth) || 9;
              var vH = (videoPlayer && videoPlayer.videoHeight) || 16;
              var scale = Math.min(vw / vW, vh / vH);
              var w = Math.floor(vW * scale);
              var h = Math.floor(vH * scale);
              if (videoPlayer) {
                videoPlayer.style.width = w + 'px';
                videoPlayer.style.height = h + 'px';
                videoPlayer.style.left = ((vw - w) / 2) + 'px';
                videoPlayer.style.top = ((vh - h) / 2) + 'px';
                videoPlayer.style.position = 'absolute';
              }
            } catch(_) {}
          }

          function playVideo() {
            var mediaFile = selectMediaFile();
            if (mediaFile && mediaFile.url) {
              videoPlayer.src = mediaFile.url;
              console.log('Selected video:', mediaFile);
              
              try { 
                videoPlayer.muted = true; 
                videoPlayer.setAttribute('playsinline', ''); 
                videoPlayer.setAttribute('webkit-playsinline', '');
                videoPlayer.autoplay = true;
                videoPlayer.setAttribute('autoplay', ''); 
                videoPlayer.setAttribute('muted', '');
                videoPlayer.load();
                videoPlayer.play();
                window.daroInterstitial.onVideoStart();
              } catch(e) {
                console.log('play error', e);
                window.daroInterstitial.onVideoError('Play failed');
              }
            } else {
              window.daroInterstitial.onVideoError('No valid media file');
            }
          }

          function handleClick(e) {
            if (e) {
              e.preventDefault();
              e.stopPropagation();
            }
            
            // 버튼 클릭은 무시
            if (e && e.target && (
              e.target.id === 'skipButton' || 
              e.target.id === 'closeButton' || 
              e.target.id === 'muteButton' ||
              e.target.id === 'countdown'
            )) {
              return false;
            }
            
            if (clickHandled) return;
            clickHandled = true;
            
            console.log('Ad clicked');
            
            try {
              window.daroInterstitial.onVideoClick();
            } catch(err) {
              console.log('Click handler error:', err);
            }
            
            setTimeout(function() { 
              clickHandled = false; 
            }, 200);
            
            return false;
          }
          
          // Skip button handler
          if (skipButton) {
            skipButton.addEventListener('click', function(e) {
              e.preventDefault();
              e.stopPropagation();
              console.log('Skip button clicked');
              try {
                window.daroInterstitial.onVideoSkip();
              } catch(err) {
                console.log('Skip handler error:', err);
              }
            });
            
            skipButton.addEventListener('touchend', function(e) {
              e.preventDefault();
              e.stopPropagation();
              console.log('Skip button touched');
              try {
                window.daroInterstitial.onVideoSkip();
              } catch(err) {
                console.log('Skip handler error:', err);
              }
            });
          }
          
          // Close button handler
          if (closeButton) {
            closeButton.addEventListener('click', function(e) {
              e.preventDefault();
              e.stopPropagation();
              console.log('Close button clicked');
              try {
                window.daroInterstitial.onAdClose();
              } catch(err) {
                console.log('Close handler error:', err);
              }
            });
            
            closeButton.addEventListener('touchend', function(e) {
              e.preventDefault();
              e.stopPropagation();
              console.log('Close button touched');
              try {
                window.daroInterstitial.onAdClose();
              } catch(err) {
                console.log('Close handler error:', err);
              }
            });
            
            // Initially hide close button
            closeButton.style.display = 'none';
          }
          
          // Mute button handler
          if (muteButton) {
            muteButton.addEventListener('click', function(e) {
              e.preventDefault();
              e.stopPropagation();
              isMuted = !isMuted;
              videoPlayer.muted = isMuted;
              muteButton.textContent = isMuted ? '🔇' : '🔊';
              try {
                window.daroInterstitial[isMuted ? 'onVideoMute' : 'onVideoUnmute']();
              } catch(err) {
                console.log('Mute handler error:', err);
              }
            });
            
            muteButton.addEventListener('touchend', function(e) {
              e.preventDefault();
              e.stopPropagation();
              isMuted = !isMuted;
              videoPlayer.muted = isMuted;
              muteButton.textContent = isMuted ? '🔇' : '🔊';
              try {
                window.daroInterstitial[isMuted ? 'onVideoMute' : 'onVideoUnmute']();
              } catch(err) {
                console.log('Mute handler error:', err);
              }
            });
          }

          // Video event listeners
          if (videoPlayer) {
            videoPlayer.addEventListener('loadedmetadata', function() {
              console.log('loadedmetadata duration=' + videoPlayer.duration);
              videoPlayer.style.visibility = 'visible';
              videoPlayer.style.opacity = '1';
              fitContain();
            });
            
            videoPlayer.addEventListener('canplay', function() {
              console.log('canplay');
              videoPlayer.style.visibility = 'visible';
              videoPlayer.style.opacity = '1';
              fitContain();
            });
            
            videoPlayer.addEventListener('error', function() {
              console.log('video error');
              window.daroInterstitial.onVideoError('video tag error');
            });
            
            videoPlayer.addEventListener('pause', function() {
              if (!videoPlayer.ended) {
                window.daroInterstitial.onVideoPause();
              }
            });
            
            videoPlayer.addEventListener('play', function() {
              window.daroInterstitial.onVideoResume();
            });
            
            videoPlayer.addEventListener('timeupdate', function() {
              var current = videoPlayer.currentTime;
              var duration = videoPlayer.duration || 0;
              
              if (!impressionReported && current > 0) {
                impressionReported = true;
                window.daroInterstitial.onVideoImpression();
              }
              
              // Show close button after delay
              if (!closeButtonShown && current >= closeButtonDelay) {
                closeButtonShown = true;
                closeButton.style.display = 'flex';
              }
              
              if (duration > 0) {
                var p = (current / duration) * 100.0;
                window.daroInterstitial.onVideoProgress(p, current);
                
                // Handle skip button display
                if (skipOffset !== null && !skipShown) {
                  var skipTime = skipOffset;
                  if (vastData.skipOffset.indexOf('%') > -1) { // Percentage
                    skipTime = duration * skipOffset;
                  }
                  
                  if (current < skipTime) {
                    // Show countdown
                    var remaining = Math.ceil(skipTime - current);
                    countdown.style.display = 'block';
                    countdown.textContent = 'Skip in ' + remaining + 's';
                  } else {
                    // Show skip button
                    countdown.style.display = 'none';
                    skipButton.style.display = 'block';
                    skipShown = true;
                  }
                }
              }
            });

            videoPlayer.addEventListener('ended', function() {
              try { 
                window.daroInterstitial.onVideoComplete(); 
              } catch(_) {}
            });
            
            videoPlayer.addEventListener('click', handleClick);
          }

          // Click layer events
          if (clickLayer) {
            clickLayer.addEventListener('touchend', function(e) {
              handleClick(e);
            }, { passive: false });
            
            clickLayer.addEventListener('click', function(e) {
              handleClick(e);
            }, { passive: false });
          }
          
          // Container backup click event
          if (container) {
            container.addEventListener('click', function(e) {
              if (e.target === container) {
                handleClick(e);
              }
            }, { passive: false });
          }

          // Start playing
          setTimeout(function() { 
            try { 
              playVideo(); 
            } catch(e) { 
              console.log('autoplay error', e); 
            } 
          }, 100);
          
          window.addEventListener('resize', fitContain);
        </script>
      </body>
      </html>
    """.trimIndent()
    }
    
    /**
     * The forms VastJsBridge calls, each handing on to the ad's own method.
     */
    internal companion object {
        /**
         * This is the event-only form. It leaves the offset at its null default, so callers
         * without an offset need not pass one.
         */
        fun fireTrackingUrl(ad: DaroInterstitialAd, event: String) = ad.fireVastTracking(event)
        /**
         * The offset may be null and is passed through as is.
         */
        fun fireVastTracking(ad: DaroInterstitialAd, event: String, offset: String?) = ad.fireVastTracking(event, offset)
        /**
         * Each form forwards straight to the matching instance method, so the IO launch and
         * version checks still apply.
         */
        fun fireVastError(ad: DaroInterstitialAd, errorCode: String) = ad.fireVastError(errorCode)
        fun fireViewableImpression(ad: DaroInterstitialAd, type: String) = ad.fireViewableImpression(type)
        fun reportClick(ad: DaroInterstitialAd, context: Context, urls: List<String>) = ad.reportClick(context, urls)
        fun reportImpression(ad: DaroInterstitialAd, context: Context, urls: List<String>) = ad.reportImpression(context, urls)
    }
    
    /**
     * Logs navigation and resource loading and intercepts one URL scheme. It keeps no state, and a
     * new instance is made for every show().
     */
    private class InterstitialWebViewClient : WebViewClient() {
        
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            
            if (url.startsWith("daro://")) {
                Log.d("DaroInterstitial", "[DaroInterstitial] URL override blocked: $url")
                return true
            }
            
            Log.d("DaroInterstitial", "[DaroInterstitial] URL override allowed: $url")
            return false
        }
        
        /**
         * Only logs. Playback is started by the page's own timer, not by this callback.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            Log.d("DaroInterstitial", "[DaroInterstitial] Page finished loading: $url")
        }
        
        /**
         * The check is a substring match, so any URL containing .mp4 or video is logged, including
         * non-video paths that merely contain the word.
         */
        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
            if (url.contains(".mp4") || url.contains("video")) {
                Log.d("DaroInterstitial", "[DaroInterstitial] Loading video resource: $url")
            }
        }
    }
}
