// Stand-in for Google Mobile Ads' AdRequest (the ad service cannot be had here): built with the
// network extras bundles that only the real ad service reads.
package com.google.android.gms.ads;

import android.os.Bundle;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdRequest {
    protected AdRequest(Builder builder) {}

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<? extends MediationExtrasReceiver> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() { return new AdRequest(this); }
    }
}
