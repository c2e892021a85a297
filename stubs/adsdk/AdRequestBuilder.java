// Stands in for the Mobile Ads SDK's AdRequest.Builder.
package adsdk;

public final class AdRequestBuilder {
    public AdRequestBuilder(int kind) {
    }
}
