// Stands in for the Mobile Ads SDK's AdListener: ad events; the app's own listeners extend it.
package ads;

public class AdListener {
    /** The SDK's error code for "no fill": no ad was available for the request. */
    public static final int NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
