// Stand-in for Google Mobile Ads' ResponseInfo (the ad service cannot be had here): the response
// id, the mediation adapter and the ad source that served the ad.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String responseId;
    private final String mediationAdapterClassName;
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(String responseId, String mediationAdapterClassName, AdapterResponseInfo loadedAdapterResponseInfo) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    public String getResponseId() { return responseId; }

    public String getMediationAdapterClassName() { return mediationAdapterClassName; }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loadedAdapterResponseInfo; }
}
