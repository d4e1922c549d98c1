// Stand-in for the Pangle mediation adapter for Google Mobile Ads (not to be had here): its two
// privacy settings, kept so they can be read back.
package com.google.ads.mediation.pangle;

public final class PangleMediationAdapter {
    private static volatile int gdprConsent = -1;
    private static volatile int paConsent = -1;

    private PangleMediationAdapter() {}

    public static void setGDPRConsent(int consent) { gdprConsent = consent; }

    public static int getGDPRConsent() { return gdprConsent; }

    public static void setPAConsent(int consent) { paConsent = consent; }

    public static int getPAConsent() { return paConsent; }
}
