// Stand-in for Liftoff's (Vungle) privacy settings (the SDK cannot be had here), kept so they can be read back.
package com.vungle.ads;

public final class VunglePrivacySettings {
    private static volatile Boolean gdprStatus;
    private static volatile String gdprMessageVersion;
    private static volatile Boolean ccpaStatus;

    private VunglePrivacySettings() {}

    public static void setGDPRStatus(boolean optIn, String messageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = messageVersion;
    }

    public static Boolean getGDPRStatus() { return gdprStatus; }

    public static String getGDPRMessageVersion() { return gdprMessageVersion; }

    public static void setCCPAStatus(boolean optIn) { ccpaStatus = optIn; }

    public static Boolean getCCPAStatus() { return ccpaStatus; }
}
