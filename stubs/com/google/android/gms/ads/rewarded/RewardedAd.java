// Stand-in for Google Mobile Ads' RewardedAd (the ad service cannot be had here). A load answers
// at once with an ad; a show reports shown, impression (with one paid event), the reward (10
// "coins") and, posted, dismissed. The verification options given are kept so they can be read.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import standin.gma.FullScreenShow;

public final class RewardedAd extends FullScreenShow {
    public static final int REWARD_AMOUNT = 10;
    public static final String REWARD_TYPE = "coins";

    private ServerSideVerificationOptions serverSideVerificationOptions;

    private RewardedAd(ResponseInfo responseInfo) {
        super(responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        answerLoad(adUnitId, loadCallback, RewardedAd::new);
    }

    public ServerSideVerificationOptions getServerSideVerificationOptions() { return serverSideVerificationOptions; }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { this.serverSideVerificationOptions = options; }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // The activity is ignored here; the library shows the ad over it.
        showContent(() -> rewardListener.onUserEarnedReward(new RewardItem() {
            @Override
            public int getAmount() { return REWARD_AMOUNT; }

            @Override
            public String getType() { return REWARD_TYPE; }
        }));
    }
}
