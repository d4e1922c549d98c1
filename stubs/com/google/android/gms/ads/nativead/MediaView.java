// Stand-in for Google Mobile Ads' MediaView (the ad service cannot be had here): the native ad's
// media area; the test ads have no media, so it stays empty.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
