// Stand-in for Google Mobile Ads' MediationBannerAd (the ad service cannot be had here): a loaded
// banner, whose view GMA places in the app's layout.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
