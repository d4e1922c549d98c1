// Stand-in for Google Mobile Ads' NativeAdView (the ad service cannot be had here): the frame
// around a native ad's views. Once it holds an ad and is on a window it records the impression
// (posted, so after the window has shown); a click on its call-to-action, headline or icon view
// records a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View view) { this.headlineView = view; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View view) { this.bodyView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View view) { this.callToActionView = view; }

    public View getIconView() { return iconView; }

    public void setIconView(View view) { this.iconView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView view) { this.mediaView = view; }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        View.OnClickListener click = v -> {
            if (nativeAd != null) nativeAd.performClick(new Bundle());
        };
        for (View v : new View[] {callToActionView, headlineView, iconView}) {
            if (v != null) v.setOnClickListener(click);
        }
        if (isAttachedToWindow()) post(this::recordImpression);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::recordImpression);
    }

    private void recordImpression() {
        if (nativeAd != null && isAttachedToWindow()) nativeAd.recordImpression(new Bundle());
    }

    public void destroy() {
        nativeAd = null;
    }
}
