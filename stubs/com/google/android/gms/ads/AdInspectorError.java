// Stand-in for Google Mobile Ads' ad inspector error (the ad service cannot be had here).
package com.google.android.gms.ads;

public final class AdInspectorError {
    private final int code;
    private final String message;

    public AdInspectorError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
