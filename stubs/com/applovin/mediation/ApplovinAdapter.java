// Stand-in for AppLovin's AdMob adapter class (not to be had here): the key of the AppLovin extras bundle.
package com.applovin.mediation;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class ApplovinAdapter implements MediationExtrasReceiver {
}
