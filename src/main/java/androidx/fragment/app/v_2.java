package androidx.fragment.app;

import android.app.Activity;

import config.RemoteConfigComponent;

import java.util.HashMap;
import java.util.Map;

/** The app's remote-config flags for its ads, with their in-app defaults. */
public final class v_2 {
    /** Seconds between two big ads. */
    public static long B = 300;
    /** Native ad when the keypad closes; native ad deferred while the keypad is up; native ad after a rate update. */
    public static boolean D;
    public static boolean E;
    public static boolean F;
    /** Seconds until a native ad is tried again; native ads on. */
    public static long G = 60;
    public static boolean H = true;

    /** The remote config (RemoteConfigComponent). */
    public final Object x;

    public v_2(Activity activity) {
        RemoteConfigComponent config = new RemoteConfigComponent(activity);
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("big_ad_interval_seconds", B);
        defaults.put("native_ad_on_keypad_close", D);
        defaults.put("native_ad_after_update", F);
        defaults.put("native_ad_retry_seconds", G);
        defaults.put("native_ad_enabled", H);
        config.setDefaults(defaults);
        x = config;
    }

    /** Applies the fetched values. */
    public final void s() {
        RemoteConfigComponent config = (RemoteConfigComponent) x;
        B = config.getLong("big_ad_interval_seconds");
        D = config.getBoolean("native_ad_on_keypad_close");
        F = config.getBoolean("native_ad_after_update");
        G = config.getLong("native_ad_retry_seconds");
        H = config.getBoolean("native_ad_enabled");
    }

    /** Drops a native ad deferred by the keypad. */
    public static void r() {
        E = false;
    }
}
