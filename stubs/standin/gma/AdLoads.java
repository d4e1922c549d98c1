// Part of the Google Mobile Ads stand-in (the ad service cannot be had here): the loads the
// stand-in's ad classes have answered, by ad unit id, and failures that only a test's own call
// can ask for. Without such a call every load answers with an ad.
package standin.gma;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdLoads {
    public static final String ADAPTER_CLASS_NAME = "com.google.ads.mediation.admob.AdMobAdapter";
    public static final String AD_SOURCE_NAME = "AdMob Network";

    private static final List<String> requests = new ArrayList<>();
    private static final Map<String, Integer> failuresLeft = new HashMap<>();
    private static final Map<String, LoadAdError> failureErrors = new HashMap<>();

    private AdLoads() {}

    /** The next {@code count} loads of this ad unit fail with this code and message. */
    public static synchronized void failNext(String adUnitId, int count, int code, String message) {
        failuresLeft.put(adUnitId, count);
        failureErrors.put(adUnitId, new LoadAdError(code, message, "com.google.android.gms.ads", null, null));
    }

    /** Every ad unit id a load was asked for, in order. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public static synchronized int requestCount(String adUnitId) {
        int n = 0;
        for (String id : requests) if (id.equals(adUnitId)) n++;
        return n;
    }

    public static synchronized void reset() {
        requests.clear();
        failuresLeft.clear();
        failureErrors.clear();
    }

    /** Records a load of this ad unit; gives the error it must fail with, or null. */
    public static synchronized LoadAdError nextError(String adUnitId) {
        requests.add(adUnitId);
        Integer left = failuresLeft.get(adUnitId);
        if (left == null || left <= 0) return null;
        failuresLeft.put(adUnitId, left - 1);
        return failureErrors.get(adUnitId);
    }

    /** The response of a load that started at {@code startedAtMillis}. */
    public static ResponseInfo response(long startedAtMillis) {
        long latency = System.currentTimeMillis() - startedAtMillis;
        return new ResponseInfo(ADAPTER_CLASS_NAME, new AdapterResponseInfo(AD_SOURCE_NAME, latency));
    }
}
