package androidx.fragment.app;

import android.app.Activity;

import config.RemoteConfigComponent;

import java.util.HashMap;
import java.util.Map;

/** The app's remote-config flags for its ads, with their in-app defaults. */
public final class RemoteFlags {
    /** Seconds between two big ads. */
    public static long bigAdIntervalSeconds = 300;
    /** Native ad when the keypad closes; native ad deferred while the keypad is up; native ad after a rate update. */
    public static boolean nativeAdOnKeypadClose;
    /**
     * This flag is not in the defaults and is never fetched. AdManager.tryShowNativeAd sets it and
     * dropDeferredNativeAd clears it.
     */
    public static boolean nativeAdDeferred;
    public static boolean nativeAdAfterUpdate;
    /** Seconds until a native ad is tried again; native ads on. */
    public static long nativeAdRetrySeconds = 60;
    public static boolean nativeAdsEnabled = true;

    /** The remote config. */
    public final RemoteConfigComponent config;

    public RemoteFlags(Activity activity) {
        RemoteConfigComponent config = new RemoteConfigComponent(activity);
        // The defaults copy the static values at construction time, so a new instance built after
        // applyFetched registers the fetched values as its defaults.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("big_ad_interval_seconds", bigAdIntervalSeconds);
        defaults.put("native_ad_on_keypad_close", nativeAdOnKeypadClose);
        defaults.put("native_ad_after_update", nativeAdAfterUpdate);
        defaults.put("native_ad_retry_seconds", nativeAdRetrySeconds);
        defaults.put("native_ad_enabled", nativeAdsEnabled);
        config.setDefaults(defaults);
        this.config = config;
    }

    /** Applies the fetched values. */
    public final void applyFetched() {
        // Overwrites each static with whatever config returns for its key; nativeAdDeferred is
        // left as it is.
        bigAdIntervalSeconds = config.getLong("big_ad_interval_seconds");
        nativeAdOnKeypadClose = config.getBoolean("native_ad_on_keypad_close");
        nativeAdAfterUpdate = config.getBoolean("native_ad_after_update");
        nativeAdRetrySeconds = config.getLong("native_ad_retry_seconds");
        nativeAdsEnabled = config.getBoolean("native_ad_enabled");
    }

    /** Drops a native ad deferred by the keypad. */
    public static void dropDeferredNativeAd() {
        nativeAdDeferred = false;
    }
}
