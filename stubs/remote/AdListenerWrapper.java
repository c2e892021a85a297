// Stands in for the Mobile Ads SDK's wrapper that hands a full-screen ad's listener to the remote ad.
package remote;

import ads.AdListener;

public final class AdListenerWrapper {
    /**
     * The listener is dropped here, unlike the SDK's wrapper, which passes ad events on.
     */
    public AdListenerWrapper(AdListener listener) {
    }
}
