// Stand-in for Google Mobile Ads' ad inspector callback (the ad service cannot be had here).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
