// Part of the Google Mobile Ads stand-in (the ad service cannot be had here): what the full-screen
// ads (rewarded, interstitial, app open) share. A load answers at once, with the failure a test set
// for the unit or with an ad. A show reports shown, impression (with one paid event) and the reward,
// where there is one, at once; the dismissal is posted to the main thread, as a user closing the ad
// later. A second show of the same ad fails, as the ad service refuses it.
package standin.gma;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import java.util.function.Function;

public abstract class FullScreenShow {
    /** What one impression pays, in micros of USD. */
    public static final long IMPRESSION_VALUE_MICROS = 10_000L;

    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenShow(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    protected static <T> void answerLoad(String adUnitId, AdLoadCallback<T> loadCallback, Function<ResponseInfo, T> create) {
        long startedAt = System.currentTimeMillis();
        LoadAdError error = AdLoads.nextError(adUnitId);
        if (error != null) {
            loadCallback.onAdFailedToLoad(error);
        } else {
            loadCallback.onAdLoaded(create.apply(AdLoads.response(startedAt)));
        }
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    protected void showContent(Runnable reward) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (shown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            }
            return;
        }
        shown = true;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        reportPaid(onPaidEventListener);
        if (reward != null) reward.run();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }

    public static void reportPaid(OnPaidEventListener paidListener) {
        if (paidListener != null) {
            // The paid value is fixed here at PRECISE, USD and IMPRESSION_VALUE_MICROS for every
            // impression, unlike Google Mobile Ads, where each ad response sets it.
            paidListener.onPaidEvent(new AdValue(AdValue.PrecisionType.PRECISE, "USD", IMPRESSION_VALUE_MICROS));
        }
    }
}
