// Stand-in for Google Mobile Ads' AdMob adapter class (not to be had here): the key of the AdMob
// extras bundle (e.g. "npa").
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
