// Stand-in for Google's old Consent SDK (com.google.ads.consent, not to be had here): the user's
// consent status, kept for the app process.
package com.google.ads.consent;

import android.content.Context;

public final class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();

    private volatile ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation() {}

    public static ConsentInformation getInstance(Context context) { return INSTANCE; }

    public ConsentStatus getConsentStatus() { return consentStatus; }

    public void setConsentStatus(ConsentStatus status) { consentStatus = status; }
}
