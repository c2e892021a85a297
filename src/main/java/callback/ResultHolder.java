package callback;

import app.ads.NativeAdHelper;

/** The app's native-ad-loaded callback for a NativeAdHelper (the SDK calls it only when a native ad loads). */
public final class ResultHolder {
    public final NativeAdHelper helper;

    public ResultHolder(NativeAdHelper helper) {
        // Fixed for the callback's life, so one holder serves exactly one helper.
        this.helper = helper;
    }
}
