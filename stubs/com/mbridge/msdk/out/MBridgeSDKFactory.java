// Stand-in for Mintegral's SDK factory (the SDK cannot be had here): one SDK object whose privacy
// settings are kept so they can be read back.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {}

    public static MBridgeSDK getMBridgeSDK() { return SDK; }

    public static final class MBridgeSDK {
        private volatile Integer consentStatus;
        private volatile Boolean doNotTrack;

        public void setConsentStatus(Context context, int status) { consentStatus = status; }

        public Integer getConsentStatus() { return consentStatus; }

        public void setDoNotTrackStatus(Context context, boolean value) { doNotTrack = value; }

        public Boolean getDoNotTrackStatus() { return doNotTrack; }
    }
}
