// Stand-in for Google Mobile Ads' RewardItem (the ad service cannot be had here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
