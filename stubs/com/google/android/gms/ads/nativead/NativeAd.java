// Stand-in for Google Mobile Ads' NativeAd (the ad service cannot be had here): a native ad of
// fixed plain content (headline, body, call to action, a plain icon). Its NativeAdView records
// the impression (with one paid event) and clicks through recordImpression/performClick, which
// reach the load's AdListener.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import standin.gma.FullScreenShow;

public final class NativeAd {
    public static final String HEADLINE = "Test native ad";
    public static final String BODY = "The body text of a test native ad.";
    public static final String CALL_TO_ACTION = "Install";

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private final ResponseInfo responseInfo;
    private final AdListener adListener;
    private final Image icon;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;
    private boolean destroyed;

    /**
     * Public here, while the library's NativeAd is abstract and comes only from its loader.
     */
    public NativeAd(ResponseInfo responseInfo, AdListener adListener) {
        this.responseInfo = responseInfo;
        this.adListener = adListener;
        final Drawable drawable = new ColorDrawable(Color.rgb(0x42, 0x85, 0xF4));
        this.icon = new Image() {
            @Override
            public Drawable getDrawable() { return drawable; }
        };
    }

    public String getHeadline() { return HEADLINE; }

    public String getBody() { return BODY; }

    public String getCallToAction() { return CALL_TO_ACTION; }

    public Image getIcon() { return icon; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    public boolean recordImpression(Bundle bundle) {
        if (impressionRecorded || destroyed) return false;
        impressionRecorded = true;
        if (adListener != null) adListener.onAdImpression();
        FullScreenShow.reportPaid(onPaidEventListener);
        return true;
    }

    public void performClick(Bundle bundle) {
        if (!destroyed && adListener != null) adListener.onAdClicked();
    }

    public void destroy() {
        destroyed = true;
        onPaidEventListener = null;
    }
}
