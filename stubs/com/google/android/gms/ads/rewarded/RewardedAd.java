// Stand-in for Google Mobile Ads' RewardedAd (the ad service cannot be had here). A load answers
// at once with an ad; a show reports shown, impression (with one paid event), the reward (10
// "coins") and, posted, dismissed. The verification options given are kept so they can be read.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import standin.gma.AdLoads;
import standin.gma.FullScreenShow;

public final class RewardedAd {
    public static final int REWARD_AMOUNT = 10;
    public static final String REWARD_TYPE = "coins";

    private final ResponseInfo responseInfo;
    private final FullScreenShow fullScreenShow = new FullScreenShow();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private ServerSideVerificationOptions serverSideVerificationOptions;

    private RewardedAd(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        long startedAt = System.currentTimeMillis();
        LoadAdError error = AdLoads.nextError(adUnitId);
        if (error != null) {
            loadCallback.onAdFailedToLoad(error);
        } else {
            loadCallback.onAdLoaded(new RewardedAd(AdLoads.response(startedAt)));
        }
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.fullScreenContentCallback = callback; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    public ServerSideVerificationOptions getServerSideVerificationOptions() { return serverSideVerificationOptions; }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { this.serverSideVerificationOptions = options; }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        fullScreenShow.show(fullScreenContentCallback, onPaidEventListener, () -> rewardListener.onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() { return REWARD_AMOUNT; }

            @Override
            public String getType() { return REWARD_TYPE; }
        }));
    }
}
