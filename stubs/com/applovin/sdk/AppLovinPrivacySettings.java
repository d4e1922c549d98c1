// Stand-in for AppLovin's privacy settings (the AppLovin SDK cannot be had here), kept so they can be read back.
package com.applovin.sdk;

public final class AppLovinPrivacySettings {
    private static volatile Boolean doNotSell;
    private static volatile Boolean hasUserConsent;

    private AppLovinPrivacySettings() {}

    public static void setDoNotSell(boolean value) { doNotSell = value; }

    public static Boolean isDoNotSell() { return doNotSell; }

    public static void setHasUserConsent(boolean value) { hasUserConsent = value; }

    public static Boolean hasUserConsent() { return hasUserConsent; }
}
