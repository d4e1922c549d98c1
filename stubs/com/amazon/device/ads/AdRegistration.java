// Stand-in for Amazon APS's AdRegistration (the Amazon SDK cannot be had here): registration,
// MRAID settings, test mode and consent; the consent is kept so it can be read back.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    public enum ConsentStatus { UNKNOWN, EXPLICIT_YES, EXPLICIT_NO }

    private static volatile String appId;
    private static volatile ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private AdRegistration() {}

    /**
     * Here the context is ignored and only the id is kept, unlike the APS SDK, which starts its
     * registration.
     */
    public static AdRegistration getInstance(String id, Context context) {
        appId = id;
        return new AdRegistration();
    }

    /**
     * This is true for any non-empty id given to getInstance, with no SDK start behind it.
     */
    public static boolean isInitialized() { return appId != null && !appId.isEmpty(); }

    /**
     * This body is empty, so the versions are dropped; the APS SDK applies them.
     */
    public static void setMRAIDSupportedVersions(String[] versions) {}

    public static void setMRAIDPolicy(MRAIDPolicy policy) {}

    /**
     * The flag is ignored here; the APS SDK switches test mode with it.
     */
    public static void enableTesting(boolean enabled) {}

    public static void setConsentStatus(ConsentStatus status) { consentStatus = status; }

    public static ConsentStatus getConsentStatus() { return consentStatus; }
}
