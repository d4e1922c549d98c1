// Part of the Google Mobile Ads stand-in (the ad service cannot be had here): what a show of a
// full-screen ad reports. Shown, impression (with one paid event) and the reward, where there is
// one, come at once; the dismissal is posted to the main thread, as a user closing the ad later.
// A second show of the same ad fails, as the ad service refuses it.
package standin.gma;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;

public final class FullScreenShow {
    /** What one impression pays, in micros of USD. */
    public static final long IMPRESSION_VALUE_MICROS = 10_000L;

    private boolean shown;

    public void show(FullScreenContentCallback callback, OnPaidEventListener paidListener, Runnable reward) {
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
        reportPaid(paidListener);
        if (reward != null) reward.run();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }

    public static void reportPaid(OnPaidEventListener paidListener) {
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue(AdValue.PrecisionType.PRECISE, "USD", IMPRESSION_VALUE_MICROS));
        }
    }
}
