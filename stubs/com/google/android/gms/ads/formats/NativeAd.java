// Stand-in for Google Mobile Ads' formats.NativeAd (the ad service cannot be had here): only its
// Image, a native ad's picture as a drawable, a URI and a scale.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
