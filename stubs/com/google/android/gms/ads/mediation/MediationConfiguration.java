// Stand-in for Google Mobile Ads' MediationConfiguration (the ad service cannot be had here): one
// ad unit's mediation settings as handed to Adapter.initialize; the code reads none of them.
package com.google.android.gms.ads.mediation;

/**
 * Empty here, while the library's class carries the format and server parameters.
 */
public class MediationConfiguration {
}
