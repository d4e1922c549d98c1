/*
 * Hosts a WebView that plays a VAST video ad and forwards player events to the ad listener.
 * loadVastAd stores the media, builds an HTML player page that embeds the VAST XML on the IO
 * dispatcher, and then loads that page into the WebView on the main thread. The page's script
 * takes the video URL from the MediaFile elements and reports start, impression, progress, click,
 * close and error events to the JavaScript interface registered as "daroMedia". That interface is
 * given a lambda that reads adListener each time it is invoked, so setAdListener works whether it
 * is called before or after loading. onDetachedFromWindow destroys the WebView, so a detached
 * instance cannot play again.
 */
package droom.daro.ad.nativead.internal

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.widget.FrameLayout
import droom.daro.sdk.bid.media.AdWebViewClient
import droom.daro.sdk.bid.media.VideoJsBridge
import droom.daro.ad.core.DaroAdListener
import droom.daro.ad.nativead.DaroNativeMedia
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

/**
 * 내부용 미디어 뷰
 * WebView 기반 VAST 플레이어 구현
 */
class DaroMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    /**
     * Holds the media from the latest loadVastAd call, including a null passed to it.
     */
    private var vastData: DaroNativeMedia? = null
    /**
     * May be null; the bridge lambda reads it when invoked, so replacing it takes effect for later
     * events.
     */
    private var adListener: DaroAdListener? = null
    private val webView: WebView
    private val httpClient: OkHttpClient
    
    init {
        // WebView 초기화
        webView = WebView(context).apply {
            settings.apply {
                // Needed because the player page parses the VAST XML and calls the bridge from
                // script.
                javaScriptEnabled = true
                domStorageEnabled = true
                // Allows the page's script to start playback without a tap inside the WebView.
                mediaPlaybackRequiresUserGesture = false
                allowFileAccess = true
                allowContentAccess = true
                setSupportZoom(false)
                builtInZoomControls = false
                displayZoomControls = false
            }
            
            webViewClient = AdWebViewClient(this@DaroMediaView)
            
            // JavaScript 인터페이스 추가
            addJavascriptInterface(VideoJsBridge { adListener }, "daroMedia")
        }
        
        // FrameLayout's default layout params are MATCH_PARENT in both directions, so the WebView
        // fills this view.
        addView(webView)
        
        // HTTP 클라이언트 초기화
        httpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
    
    /**
     * VAST 광고 로드
     */
    fun loadVastAd(video: DaroNativeMedia?) {
        // A null value is stored but loads nothing, so the page already shown stays in place.
        this.vastData = video
        if (video != null) {
            val vastContent = video.data
            // Each call launches in a new scope that is never cancelled, so overlapping calls each
            // load a page and the last one to reach the main thread is shown.
            CoroutineScope(Dispatchers.IO).launch {
                val html = createVastPlayerHtml(vastContent)
                withContext(Dispatchers.Main) {
                    // WebView must be used on the main thread; a null base URL makes the page load
                    // with an about:blank origin.
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }
            }
        }
    }
    
    fun setAdListener(listener: DaroAdListener?) {
        adListener = listener
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After destroy the WebView cannot load content again, so a later loadVastAd on this
        // instance has no usable WebView.
        webView.destroy()
    }

    /**
     * Escaping order matters: backslashes are doubled first, so the backslashes added for
     * backticks and dollar signs are not doubled again. Backticks and dollar signs are escaped so
     * the XML cannot end the JS template literal or start a ${...} interpolation. "</" becomes
     * "<\/", so a "</script>" inside the XML cannot close the script tag, while JS still reads the
     * sequence as "</". For example, a`b$c becomes a\`b\$c.
     */
    private fun createVastPlayerHtml(vastContent: String): String {
        // JS 템플릿 리터럴과 script 태그가 깨지지 않도록 이스케이프
        val escapedVast = vastContent
            .replace("\\", "\\\\")
            .replace("`", "\\`")
            .replace("\$", "\\\$")
            .replace("</", "<\\/")
        // parseVast first picks a MediaFile with delivery "progressive" whose type contains
        // "video". It uses the url attribute or, failing that, the trimmed text. Otherwise it
        // falls back to the first MediaFile, and it returns false when none has a URL or parsing
        // throws. It runs once on load to set the source and again when the play button is
        // pressed. Every timeupdate reports progress as a percentage, so 7.5 s of 30 s gives 25.
        // The error event has two listeners, so a playback error fires both onVideoError and
        // onVastEvent('error').
        return """
                <!DOCTYPE html>
                <html>
                <head>
                  <meta name="viewport" content="width=device-width, initial-scale=1.0">
                  <style>
                    body { margin: 0; padding: 0; background: #000; }
                    #videoContainer { width: 100%; height: 100%; position: relative; }
                    #videoPlayer { width: 100%; height: 100%; }
                    #playButton { 
                      position: absolute; top: 50%; left: 50%; transform: translate(-50%, -50%);
                      background: rgba(0,0,0,0.7); color: white; padding: 10px 20px;
                      border: none; border-radius: 5px; cursor: pointer; z-index: 10;
                    }
                    #closeButton {
                      position: absolute; top: 10px; right: 10px;
                      background: rgba(0,0,0,0.7); color: white; padding: 5px 10px;
                      border: none; border-radius: 3px; cursor: pointer; z-index: 10;
                    }
                  </style>
                </head>
                <body>
                  <div id="videoContainer">
                    <video id="videoPlayer" preload="metadata" controls>
                      <source src="" type="video/mp4">
                    </video>
                    <button id="playButton" onclick="playVideo()">재생</button>
                    <button id="closeButton" onclick="closeAd()">닫기</button>
                  </div>
                  
                  <script>
                    var vastData = `$escapedVast`;
                    var videoPlayer = document.getElementById('videoPlayer');
                    var playButton = document.getElementById('playButton');
                    var closeButton = document.getElementById('closeButton');
                    
                    // VAST 파싱 및 비디오 URL 추출
                    function parseVast() {
                      try {
                        var parser = new DOMParser();
                        var xmlDoc = parser.parseFromString(vastData, "text/xml");
                        
                        // VAST 1.0, 2.0, 3.0 모두 지원
                        var mediaFiles = xmlDoc.querySelectorAll('MediaFile');
                        for (var i = 0; i < mediaFiles.length; i++) {
                          var mediaFile = mediaFiles[i];
                          var delivery = mediaFile.getAttribute('delivery');
                          var type = mediaFile.getAttribute('type');
                          var url = mediaFile.getAttribute('url');
                          var content = mediaFile.textContent || mediaFile.innerText;
                          
                          // progressive delivery이고 video 타입인 경우
                          if (delivery === 'progressive' && type && type.includes('video')) {
                            var videoUrl = url || content;
                            if (videoUrl && videoUrl.trim()) {
                              videoPlayer.src = videoUrl.trim();
                              return true;
                            }
                          }
                        }
                        
                        // fallback: 첫 번째 MediaFile 사용
                        if (mediaFiles.length > 0) {
                          var firstMediaFile = mediaFiles[0];
                          var url = firstMediaFile.getAttribute('url');
                          var content = firstMediaFile.textContent || firstMediaFile.innerText;
                          var videoUrl = url || content;
                          if (videoUrl && videoUrl.trim()) {
                            videoPlayer.src = videoUrl.trim();
                            return true;
                          }
                        }
                        
                        return false;
                      } catch (e) {
                        console.error('VAST parsing error:', e);
                        return false;
                      }
                    }
                    
                    function playVideo() {
                      if (parseVast()) {
                        videoPlayer.play();
                        playButton.style.display = 'none';
                        daroMedia.onVideoStart();
                      } else {
                        daroMedia.onVideoError('Failed to parse VAST');
                      }
                    }
                    
                    function closeAd() {
                      daroMedia.onAdClose();
                    }
                    
                    // 비디오 이벤트 리스너
                    videoPlayer.addEventListener('error', function() {
                      daroMedia.onVideoError('Video playback error');
                    });
                    
                    videoPlayer.addEventListener('timeupdate', function() {
                      var currentTime = videoPlayer.currentTime;
                      var duration = videoPlayer.duration;
                      
                      if (currentTime > 0 && !daroMedia.isImpressionReported()) {
                        daroMedia.onVideoImpression();
                      }
                      
                      // 25%, 50%, 75% 진행률 트래킹
                      if (duration > 0) {
                        var progress = (currentTime / duration) * 100;
                        daroMedia.onVideoProgress(progress);
                      }
                    });
                    
                    // VAST 이벤트 트래킹
                    videoPlayer.addEventListener('loadstart', function() {
                      daroMedia.onVastEvent('loadstart');
                    });
                    
                    videoPlayer.addEventListener('canplay', function() {
                      daroMedia.onVastEvent('canplay');
                    });
                    
                    videoPlayer.addEventListener('play', function() {
                      daroMedia.onVastEvent('play');
                    });
                    
                    videoPlayer.addEventListener('pause', function() {
                      daroMedia.onVastEvent('pause');
                    });
                    
                    videoPlayer.addEventListener('ended', function() {
                      daroMedia.onVastEvent('complete');
                    });
                    
                    videoPlayer.addEventListener('error', function() {
                      daroMedia.onVastEvent('error');
                    });
                    
                    videoPlayer.addEventListener('click', function() {
                      daroMedia.onVideoClick();
                    });
                    
                    // 초기화
                    parseVast();
                  </script>
                </body>
                </html>
            """.trimIndent()
    }
}
