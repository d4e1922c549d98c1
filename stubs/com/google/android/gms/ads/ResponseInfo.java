// Stand-in for Google Mobile Ads' ResponseInfo (the ad service cannot be had here): the mediation
// adapter and the ad source that served the ad.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String mediationAdapterClassName;
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(String mediationAdapterClassName, AdapterResponseInfo loadedAdapterResponseInfo) {
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    public String getMediationAdapterClassName() { return mediationAdapterClassName; }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loadedAdapterResponseInfo; }
}
