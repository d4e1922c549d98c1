// Stand-in for Google Mobile Ads' UnifiedNativeAdMapper (the ad service cannot be had here): an
// adapter's native ad as GMA reads it, its assets set by the adapter, and the impression and click
// that GMA hands back to it.
package com.google.android.gms.ads.mediation;

import android.view.View;
import com.google.android.gms.ads.formats.NativeAd;
import java.util.List;

public abstract class UnifiedNativeAdMapper {
    private String headline;
    private String body;
    private String callToAction;
    private String advertiser;
    private Double starRating;
    private String price;
    private String store;
    private NativeAd.Image icon;
    private List<NativeAd.Image> images;
    private View mediaView;

    public String getHeadline() { return headline; }

    public void setHeadline(String headline) { this.headline = headline; }

    public String getBody() { return body; }

    public void setBody(String body) { this.body = body; }

    public String getCallToAction() { return callToAction; }

    public void setCallToAction(String callToAction) { this.callToAction = callToAction; }

    public String getAdvertiser() { return advertiser; }

    public void setAdvertiser(String advertiser) { this.advertiser = advertiser; }

    public Double getStarRating() { return starRating; }

    public void setStarRating(Double starRating) { this.starRating = starRating; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public String getStore() { return store; }

    public void setStore(String store) { this.store = store; }

    public NativeAd.Image getIcon() { return icon; }

    public void setIcon(NativeAd.Image icon) { this.icon = icon; }

    public List<NativeAd.Image> getImages() { return images; }

    public void setImages(List<NativeAd.Image> images) { this.images = images; }

    public View getMediaView() { return mediaView; }

    public void setMediaView(View mediaView) { this.mediaView = mediaView; }

    /** GMA calls this when it has counted an impression of the ad. */
    public void recordImpression() {
    }

    /** GMA calls this when the user tapped one of the ad's views. */
    public void handleClick(View view) {
    }
}
