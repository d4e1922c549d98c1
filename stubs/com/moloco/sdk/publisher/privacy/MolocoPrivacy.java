// Stand-in for Moloco's privacy API (the SDK cannot be had here): the last settings given, kept so
// they can be read back.
package com.moloco.sdk.publisher.privacy;

public final class MolocoPrivacy {
    private static volatile PrivacySettings privacy;

    private MolocoPrivacy() {}

    public static void setPrivacy(PrivacySettings settings) { privacy = settings; }

    public static PrivacySettings getPrivacy() { return privacy; }

    public static final class PrivacySettings {
        public final Boolean isUserConsent;
        public final Boolean isAgeRestrictedUser;
        public final Boolean isDoNotSell;

        public PrivacySettings(Boolean isUserConsent, Boolean isAgeRestrictedUser, Boolean isDoNotSell) {
            this.isUserConsent = isUserConsent;
            this.isAgeRestrictedUser = isAgeRestrictedUser;
            this.isDoNotSell = isDoNotSell;
        }

        @Override
        public String toString() {
            return "PrivacySettings(userConsent=" + isUserConsent + ", ageRestricted=" + isAgeRestrictedUser
                    + ", doNotSell=" + isDoNotSell + ")";
        }
    }
}
