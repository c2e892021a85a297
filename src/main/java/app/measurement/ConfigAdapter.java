/*
 * Groups several unrelated callbacks behind one class whose final int type picks what read()
 * returns: each shared MODE instance reads one flag holder and returns its value as an int, a long
 * or a Boolean. The other methods ignore type. A static launcher either starts the ad activity
 * with the overlay info in an intent or hands it to OverlayLauncher. The rest are a settings
 * parser that fills defaults for absent JSON keys, a stack trace trimmer, a component wrapper that
 * adds tracing factories, a wall-clock source and a corruption handler that rethrows.
 */
package app.measurement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.datastore.core.CorruptionException;

import adclient.AdsSettings;
import adclient.ClickListener;
import adoverlay.LaunchIntentInfo;
import adruntime.AdServices;
import adutil.ActivityStarter;
import cache.SettingsCache;
import callbacks.ValueCallback;
import clock.Clock;
import datastore.CorruptionHandler;
import registry.ComponentSpec;
import session.SessionData;
import settings.Settings;
import settings.SettingsParser;
import stacktrace.StackTraceTrimmer;
import tracing.TracedFactory;
import viewcompat.ResultHolder;
import viewcompat.ViewHandle;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.i5_2;
import com.google.android.gms.internal.ads.ic0;
import com.google.android.gms.internal.ads.m70;
import com.google.android.gms.internal.ads.tj;
import com.google.android.gms.internal.measurement.a7_2;
import com.google.android.gms.internal.measurement.a8_2;
import com.google.android.gms.internal.measurement.a9_2;
import com.google.android.gms.internal.measurement.b7_2;
import com.google.android.gms.internal.measurement.b8_2;
import com.google.android.gms.internal.measurement.b9_2;
import com.google.android.gms.internal.measurement.c8_2;
import com.google.android.gms.internal.measurement.c9_2;
import com.google.android.gms.internal.measurement.d9_2;
import com.google.android.gms.internal.measurement.f7_2;
import com.google.android.gms.internal.measurement.g7_2;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.j8_2;
import com.google.android.gms.internal.measurement.l7_2;
import com.google.android.gms.internal.measurement.l8_2;
import com.google.android.gms.internal.measurement.m7_2;
import com.google.android.gms.internal.measurement.n7_2;
import com.google.android.gms.internal.measurement.p8_2;
import com.google.android.gms.internal.measurement.q6_2;
import com.google.android.gms.internal.measurement.q8_2;
import com.google.android.gms.internal.measurement.r6_2;
import com.google.android.gms.internal.measurement.r8_2;
import com.google.android.gms.internal.measurement.s6_2;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.y6_2;
import com.google.android.gms.internal.measurement.y8;
import com.google.android.gms.internal.measurement.z6;
import com.google.android.gms.internal.measurement.z8_2;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigAdapter implements ValueSource, SettingsParser, StackTraceTrimmer, Clock, CorruptionHandler, ValueCallback {
    /**
     * Shared instances, one per read() branch; the number passed in is the type that read()
     * switches on. Types 11 and 24 have no case of their own, so they fall to its default branch,
     * as does the 18 set by the View constructor.
     */
    public static final ConfigAdapter MODE_0 = new ConfigAdapter(0);
    public static final ConfigAdapter MODE_1 = new ConfigAdapter(1);
    public static final ConfigAdapter MODE_2 = new ConfigAdapter(2);
    public static final ConfigAdapter MODE_3 = new ConfigAdapter(3);
    public static final ConfigAdapter MODE_4 = new ConfigAdapter(4);
    public static final ConfigAdapter MODE_5 = new ConfigAdapter(5);
    public static final ConfigAdapter MODE_6 = new ConfigAdapter(6);
    public static final ConfigAdapter MODE_7 = new ConfigAdapter(7);
    public static final ConfigAdapter MODE_8 = new ConfigAdapter(8);
    public static final ConfigAdapter MODE_9 = new ConfigAdapter(9);
    public static final ConfigAdapter MODE_10 = new ConfigAdapter(10);
    public static final ConfigAdapter MODE_11 = new ConfigAdapter(11);
    public static final ConfigAdapter MODE_24 = new ConfigAdapter(24);
    public final int type;
    public ConfigAdapter(int type) {
        this.type = type;
    }

    /**
     * Starts an ad overlay in one of two ways. Unless G equals 4 and y is null, it builds an
     * explicit intent for AdActivity carrying the client-jar flag from I.z, the notification flag
     * and the parcel wrapped in a one-entry Bundle. Otherwise it notifies the click listener and
     * Q, then passes the launch info to OverlayLauncher.
     */
    public static final void launchOverlay(Context ctx, AdOverlayInfoParcel info, boolean startedFromNotification, ic0 callback) {
        if (info.G != 4 || info.y != null) {
            Intent intent = new Intent();
            intent.setClassName(ctx, "com.google.android.gms.ads.AdActivity");
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", info.I.z);
            intent.putExtra("shouldCallOnOverlayOpened", startedFromNotification);
            Bundle bundle = new Bundle(1);
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", info);
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity, such as an application or service context.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // When the tj.qe flag is on, the start goes through startWithCallback with callback
            // and info.M; the early return keeps the plain start below from running as well.
            if ((Boolean) AdsSettings.INSTANCE.flags.get(tj.qe)) {
                ActivityStarter starter = AdServices.INSTANCE.starter;
                ActivityStarter.startWithCallback(ctx, intent, callback, info.M);
                return;
            }
            ActivityStarter starter = AdServices.INSTANCE.starter;
            ActivityStarter.start(ctx, intent);
            return;
        }

        // Reached only when G is 4 and y is null; the listener and Q are each notified only if
        // present, and both before the launch.
        ClickListener clickListener = info.x;
        if (clickListener != null) {
            clickListener.onClicked();
        }
        m70 overlayHandler = info.Q;
        if (overlayHandler != null) {
            overlayHandler.y();
        }
        // The context from info.z.h() is used only when launch info exists, asks for the activity
        // context and that context is non-null; every other case falls back to ctx.
        Context launchContext = info.z.h();
        LaunchIntentInfo intentInfo = info.w;
        if (intentInfo == null || !intentInfo.useActivityContext || launchContext == null) {
            launchContext = ctx;
        }
        OverlayLauncher launcher = AdServices.INSTANCE.launcher;
        // The extra argument comes from the launch info, or is null when there is none.
        OverlayLauncher.launch(launchContext, intentInfo, info.E, intentInfo != null ? intentInfo.extra : null, callback, info.M);
    }

    /**
     * Each case reads one flag holder through b() and unboxes it; cases 10 and default then wrap
     * the Boolean in a new instance.
     */
    @Override
    public Object read() {
        switch (type) {
            case 0: {
                List flags = FlagRegistry.flags;
                a7_2 config = (a7_2) z6.x.w.w;
                // The Long is narrowed to int by dropping its high 32 bits, so a value of
                // 4294967297L is returned as 1; case 3 narrows the same way.
                return (int) (long) ((Long) b7_2.a.b()).longValue();
            }

            case 1: {
                List flags = FlagRegistry.flags;
                m7_2 config = (m7_2) l7_2.x.w.w;
                return ((Boolean) n7_2.b.b()).booleanValue();
            }

            case 2: {
                List flags = FlagRegistry.flags;
                c9_2 config = (c9_2) b9_2.x.w.w;
                return ((Boolean) d9_2.a.b()).booleanValue();
            }

            case 3: {
                List flags = FlagRegistry.flags;
                w6_2.x.get();
                return (int) (long) ((Long) y6_2.m0.b()).longValue();
            }

            case 4: {
                List flags = FlagRegistry.flags;
                j8_2.x.get();
                return ((Boolean) l8_2.h.b()).booleanValue();
            }

            case 5: {
                List flags = FlagRegistry.flags;
                j8_2.x.get();
                return ((Boolean) l8_2.b.b()).booleanValue();
            }

            case 6: {
                List flags = FlagRegistry.flags;
                g7_2 config = (g7_2) f7_2.x.w.w;
                return ((Boolean) h7_2.b.b()).booleanValue();
            }

            case 7: {
                List flags = FlagRegistry.flags;
                r6_2 config = (r6_2) q6_2.x.w.w;
                return ((Boolean) s6_2.a.b()).booleanValue();
            }

            case 8: {
                List flags = FlagRegistry.flags;
                q8_2 config = (q8_2) p8_2.x.w.w;
                return ((Boolean) r8_2.a.b()).booleanValue();
            }

            case 9: {
                List flags = FlagRegistry.flags;
                w6_2.x.get();
                // Unlike cases 0 and 3, the long is returned whole and boxes back to a Long.
                return ((Long) y6_2.a.b()).longValue();
            }

            case 10:{
                b8_2 config = (b8_2) a8_2.x.w.w;
                return new Boolean(((Boolean) c8_2.a.b()).booleanValue());
            }

            default:
                z8_2 config = (z8_2) y8.x.w.w;
                return new Boolean(((Boolean) a9_2.a.b()).booleanValue());

        }

    }

    /**
     * Never returns normally: the checked CorruptionException is rethrown unchanged through
     * sneakyThrow, so callers see the original exception rather than a wrapper.
     */
    @Override
    public Object handleCorruption(CorruptionException corruptionException) {
        throw sneakyThrow(corruptionException);
    }

    /**
     * Returns a new list in input order with one entry per component, and an empty list for a
     * registrar with none. A named component is rebuilt with its name, interfaces, dependencies,
     * instantiation, type and events, with a new TracedFactory made from the name, 8 and the
     * original component as the sixth argument. An unnamed component is added unchanged.
     */
    public List wrapComponents(ComponentRegistrar input) {
        List result = new ArrayList();

        for (ComponentSpec component : input.getComponents()) {
            String name = component.name;
            if (name != null) {
                TracedFactory factory = new TracedFactory(name, 8, component);
                component = new ComponentSpec(name, component.interfaces, component.dependencies, component.instantiation, component.type, factory, component.events);
            }

            result.add(component);
        }

        return result;
    }
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
    /**
     * Builds Settings from a settings JSON object with defaults for absent keys: a 3600-second
     * cache duration, 10.0 uploads per minute, backoff base 1.2 and a 60-second backoff step. A
     * missing features object makes getJSONObject throw JSONException, so that key is required.
     */
    @Override
    public Settings parseSettings(SettingsCache settingsCache, JSONObject json) throws JSONException {
        json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        double onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0D);
        double onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2D);
        int onDemandBackoffStepDurationSeconds =
                json.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionData sessionData;
        // Without a session object an empty one is read instead, so max_custom_exception_events
        // takes its default of 8; the second SessionData argument is 10 in both branches.
        if (json.has("session")) {
            JSONObject sessionJson = json.getJSONObject("session");
            int maxCustomExceptionEvents = sessionJson.optInt("max_custom_exception_events", 8);
            sessionData = new SessionData(maxCustomExceptionEvents, 10);
        } else {
            JSONObject sessionJson = new JSONObject();
            int maxCustomExceptionEvents = sessionJson.optInt("max_custom_exception_events", 8);
            sessionData = new SessionData(maxCustomExceptionEvents, 10);
        }

        JSONObject featuresJson = json.getJSONObject("features");
        // collect_reports defaults to true, while collect_anrs and collect_build_ids default to
        // false.
        boolean isAutoCollectionEnabled = featuresJson.optBoolean("collect_reports", true);
        boolean isAnrCollectionEnabled = featuresJson.optBoolean("collect_anrs", false);
        boolean isNativeEventsEnabled = featuresJson.optBoolean("collect_build_ids", false);
        i5_2 features = new i5_2(isAutoCollectionEnabled, isAnrCollectionEnabled, isNativeEventsEnabled);
        long expiresAtMillis;

        // An explicit expires_at takes precedence; optLong yields 0 if the value cannot be read as
        // a number.
        if (json.has("expires_at")) {
            expiresAtMillis = json.optLong("expires_at");
        } else {
            // The 1000L literal makes the product a long, so large durations do not overflow int;
            // the default 3600 adds 3,600,000 ms, one hour from now.
            expiresAtMillis = cacheDuration * 1000L + System.currentTimeMillis();
        }

        return new Settings(expiresAtMillis, sessionData, features, onDemandUploadRatePerMinute, onDemandBackoffBase, onDemandBackoffStepDurationSeconds);
    }

    /**
     * Caps traces at 1024 frames by keeping the first 512 and the last 512 and dropping the
     * middle; a trace of 1024 frames or fewer comes back as the same array. For 3000 frames,
     * indices 0 to 511 and 2488 to 2999 are kept.
     */
    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= 1024) return stackTrace;
        StackTraceElement[] trimmedStackTrace = new StackTraceElement[1024];
        System.arraycopy(stackTrace, 0, trimmedStackTrace, 0, 512);
        System.arraycopy(stackTrace, stackTrace.length - 512, trimmedStackTrace, 512, 512);
        return trimmedStackTrace;
    }

    /**
     * Both this and onValue are no-ops, so resets and delivered values have no effect on the
     * instance.
     */
    @Override
    public void reset() {
    }

    @Override
    public void onValue(int i, Object o) {
    }

    /**
     * Sets type 18, which read() handles in its default branch, then builds a ViewHandle on SDK 30
     * and later or a ResultHolder on older versions.
     */
    public ConfigAdapter(View view) {
        this.type = 18;
        if (Build.VERSION.SDK_INT >= 30) {
            new ViewHandle(view).view = view;
        } else {
            new ResultHolder(view);
        }

    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) so the
        // compiler treats the call as ending the path.
        throw (T) thrown;
    }

}
