// Stand-in for Google Mobile Ads' LoadAdError (the ad service cannot be had here): an AdError of a
// load, with the response it came with (if any).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        // The cause argument is dropped here, while the library's LoadAdError keeps it for
        // getCause.
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }
}
