// Stand-in for the bidding library's bid server (part of BackendServer), which cannot be had here.
// POST api/v1/advertisements/request answers one bid whose adMarkup fits the imp asked for: HTML of
// the imp's size for a banner imp, the native JSON (OpenRTB Native 1.2 asset ids) for a native imp,
// a VAST 4.0 InLine document for a video imp. An ad unit not in AD_UNITS, or one asked for another
// format than its own, gets "no bid" (204). GET api/v1/advertisements/impression and /click, and
// the trackers the markup names (vast/..., native/...), answer 200; BackendServer keeps them all.
//
// Ad units: daro-bid-banner (banner and MREC), daro-bid-interstitial (video), daro-bid-native.
package standin.backend;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BidServer {
    private BidServer() {}

    /** Ad unit -> the imp format it serves. */
    static final Map<String, String> AD_UNITS = Map.of(
            "daro-bid-banner", "banner",
            "daro-bid-interstitial", "video",
            "daro-bid-native", "native");

    private static final AtomicInteger ids = new AtomicInteger();

    static void install(BackendServer server) {
        server.route("/api/v1/advertisements/request", request -> answerBidRequest(server.baseUrl(), request));
        BackendServer.Handler ok = request -> new BackendServer.Response(200, "text/plain", "");
        server.route("/api/v1/advertisements/impression", ok);
        server.route("/api/v1/advertisements/click", ok);
        server.route("/vast/", ok);
        server.route("/native/", ok);
    }

    private static BackendServer.Response answerBidRequest(String base, BackendServer.Request request) {
        JSONObject imp;
        try {
            imp = new JSONObject(request.body).getJSONArray("imp").getJSONObject(0);
        } catch (JSONException e) {
            return new BackendServer.Response(400, "text/plain", "bad bid request: " + e.getMessage());
        }
        String adUnitId = imp.optString("adUnitId");
        String format = AD_UNITS.get(adUnitId);
        if (format == null || imp.isNull(format)) {
            return new BackendServer.Response(204, "application/json", "");
        }
        int n = ids.incrementAndGet();
        JSONObject bid = new JSONObject();
        try {
            switch (format) {
                case "banner": {
                    JSONObject banner = imp.getJSONObject("banner");
                    int width = banner.getInt("width");
                    int height = banner.getInt("height");
                    bid.put("adMarkup", bannerHtml(base, width, height)).put("width", width).put("height", height);
                    break;
                }
                case "native":
                    bid.put("adMarkup", new JSONObject().put("native", nativeMarkup(base)));
                    break;
                default:
                    bid.put("adMarkup", vast(base, n));
                    break;
            }
            bid.put("id", "bid-" + n)
                    .put("impressionId", "imp-" + n)
                    .put("bidAdId", "ad-" + adUnitId)
                    .put("bidCurrency", "USD")
                    .put("bidPrice", 1.25)
                    .put("bidderName", "standin")
                    .put("burl", base + "win?bid=bid-" + n);
            String body = new JSONObject().put("id", "resp-" + n).put("bids", new JSONArray().put(bid)).toString();
            return BackendServer.Response.json(body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String bannerHtml(String base, int width, int height) {
        return "<div id=\"daro-banner\" style=\"width:" + width + "px;height:" + height + "px;background:#1a5fb4;"
                + "color:#ffffff;font:14px sans-serif;display:flex;align-items:center;justify-content:center\""
                + " onclick=\"mraid.open('" + base + "landing/banner')\">Stand-in banner " + width + "x" + height
                + "</div>\n<script>\nfunction daroShow() { document.getElementById('daro-banner').title = mraid.getState(); }\n"
                + "if (mraid.getState() === 'loading') { mraid.addEventListener('ready', daroShow); } else { daroShow(); }\n"
                + "</script>";
    }

    private static JSONObject nativeMarkup(String base) throws JSONException {
        JSONArray assets = new JSONArray()
                .put(new JSONObject().put("id", 1).put("title", new JSONObject().put("text", "Stand-in headline")))
                .put(new JSONObject().put("id", 2).put("img", image(base + "img/main.png", 1200, 628)))
                .put(new JSONObject().put("id", 3).put("img", image(base + "img/icon.png", 100, 100)))
                .put(data(4, "Stand-in body text"))
                .put(data(12, "Install"))
                .put(data(13, "4.5"))
                .put(data(6, "Free"))
                .put(data(14, "Stand-in advertiser"))
                .put(new JSONObject().put("id", 5).put("video", new JSONObject().put("vasttag", vast(base, 0))));
        return new JSONObject()
                .put("ver", "1.2")
                .put("assets", assets)
                .put("link", new JSONObject().put("url", base + "landing/native")
                        .put("clicktrackers", new JSONArray().put(base + "native/click")))
                .put("imptrackers", new JSONArray().put(base + "native/imp"));
    }

    private static JSONObject image(String url, int w, int h) throws JSONException {
        return new JSONObject().put("url", url).put("w", w).put("h", h);
    }

    private static JSONObject data(int id, String value) throws JSONException {
        return new JSONObject().put("id", id).put("data", new JSONObject().put("value", value));
    }

    private static String vast(String base, int n) {
        String v = base + "vast/";
        StringBuilder tracking = new StringBuilder();
        for (String event : new String[] {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete",
                "pause", "resume", "mute", "unmute", "skip", "close", "closeLinear"}) {
            tracking.append("<Tracking event=\"").append(event).append("\">").append(v).append(event).append("</Tracking>");
        }
        tracking.append("<Tracking event=\"progress\" offset=\"00:00:05\">").append(v).append("progress?t=[OFFSET]</Tracking>");
        return "<VAST version=\"4.0\"><Ad id=\"vast-" + n + "\"><InLine>"
                + "<AdSystem>Stand-in</AdSystem><AdTitle>Stand-in video</AdTitle>"
                + "<Impression>" + v + "impression</Impression>"
                + "<Error>" + v + "error?code=[ERRORCODE]</Error>"
                + "<ViewableImpression><Viewable>" + v + "viewable</Viewable>"
                + "<NotViewable>" + v + "notviewable</NotViewable></ViewableImpression>"
                + "<Creatives><Creative><Linear skipoffset=\"00:00:05\"><Duration>00:00:15</Duration>"
                + "<TrackingEvents>" + tracking + "</TrackingEvents>"
                + "<VideoClicks><ClickThrough>" + base + "landing/video</ClickThrough>"
                + "<ClickTracking>" + v + "click</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"1280\" height=\"720\">"
                + base + "media/ad.mp4</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
    }
}
