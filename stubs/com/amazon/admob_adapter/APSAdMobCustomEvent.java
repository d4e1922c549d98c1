// Stand-in for Amazon APS's AdMob adapter class (not to be had here): the key of the APS extras bundle.
package com.amazon.admob_adapter;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/**
 * Only an empty class is here. The APS adapter class loads and shows ads; this one cannot.
 */
public final class APSAdMobCustomEvent implements MediationExtrasReceiver {
}
