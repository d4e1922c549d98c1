// Stand-in for Google Mobile Ads' mediation marker interface (the ad service cannot be had here):
// an adapter class that can receive a network extras bundle.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
