// Stand-in for DT Exchange's (Fyber) InneractiveAdManager (the SDK cannot be had here): its privacy
// settings, kept so they can be read back.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private static volatile String usPrivacyString;
    private static volatile Boolean gdprConsent;
    private static volatile String gdprConsentString;

    private InneractiveAdManager() {}

    public static void setUSPrivacyString(String value) { usPrivacyString = value; }

    public static String getUSPrivacyString() { return usPrivacyString; }

    public static void setGdprConsent(boolean value) { gdprConsent = value; }

    public static Boolean getGdprConsent() { return gdprConsent; }

    public static void setGdprConsentString(String value) { gdprConsentString = value; }

    public static String getGdprConsentString() { return gdprConsentString; }
}
