// Stand-in for Google's old Consent SDK consent status (not to be had here).
package com.google.ads.consent;

public enum ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }
