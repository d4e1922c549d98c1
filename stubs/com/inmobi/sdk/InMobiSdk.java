// Stand-in for InMobi's InMobiSdk (the SDK cannot be had here): the GDPR consent object, kept so
// it can be read back.
package com.inmobi.sdk;

import org.json.JSONObject;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";

    private static volatile JSONObject gdprConsent;

    private InMobiSdk() {}

    public static void updateGDPRConsent(JSONObject consent) { gdprConsent = consent; }

    public static JSONObject getGDPRConsent() { return gdprConsent; }
}
