// Stands in for the Mobile Ads SDK's AdRequest.
package adsdk;

public final class AdRequest {
    public AdRequest(AdRequestBuilder builder) {
    }
}
