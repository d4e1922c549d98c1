// Stand-in for Google Mobile Ads' AdView (the ad service cannot be had here): a banner view. A
// load answers at once with a plain banner (a line of text of the ad size); the impression, with
// one paid event, is reported (posted) when the loaded banner is first on a window; a click on it
// reports a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import standin.gma.AdLoads;
import standin.gma.FullScreenShow;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean impressionPending;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (responseInfo != null && adListener != null) adListener.onAdClicked();
        });
    }

    public String getAdUnitId() { return adUnitId; }

    /**
     * Can be set again here; Google Mobile Ads throws IllegalStateException when the ad unit id is
     * set a second time.
     */
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdSize getAdSize() { return adSize; }

    /**
     * Can be set again here; Google Mobile Ads throws IllegalStateException when the ad size is
     * set a second time.
     */
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    /**
     * Calls onAdLoaded or onAdFailedToLoad before returning, on the caller's thread; Google Mobile
     * Ads loads in the background and calls back later on the main thread.
     */
    public void loadAd(AdRequest adRequest) {
        long startedAt = System.currentTimeMillis();
        LoadAdError error = AdLoads.nextError(adUnitId);
        if (error != null) {
            if (adListener != null) adListener.onAdFailedToLoad(error);
            return;
        }
        removeAllViews();
        TextView content = new TextView(getContext());
        content.setText("Test banner " + adSize);
        content.setTextColor(Color.BLACK);
        content.setBackgroundColor(Color.LTGRAY);
        content.setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        addView(content, new LayoutParams(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density)));
        responseInfo = AdLoads.response(startedAt);
        impressionPending = true;
        if (adListener != null) adListener.onAdLoaded();
        if (isAttachedToWindow()) post(this::reportImpression);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::reportImpression);
    }

    private void reportImpression() {
        if (!impressionPending || !isAttachedToWindow()) return;
        impressionPending = false;
        if (adListener != null) adListener.onAdImpression();
        FullScreenShow.reportPaid(onPaidEventListener);
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
        onPaidEventListener = null;
        impressionPending = false;
    }
}
