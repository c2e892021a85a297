// Merged library code (WebView, Crashlytics, measurement, transport, fragment, menu and ads internals) moved unchanged
// out of DelegatingHandler.java with the original class declaration; nothing in the app calls it. Kept out of the build.
package app.webview.feature;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.h0;
import androidx.fragment.app.q_2;
import androidx.fragment.app.v_2;

import b8.p_2;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.ads.cj0;
import com.google.android.gms.internal.ads.cs0;
import com.google.android.gms.internal.ads.dm;
import com.google.android.gms.internal.ads.dn0;
import com.google.android.gms.internal.ads.j81;
import com.google.android.gms.internal.ads.l61;
import com.google.android.gms.internal.ads.mq;
import com.google.android.gms.internal.ads.r70;
import com.google.android.gms.internal.ads.rm1;
import com.google.android.gms.internal.ads.yr0;
import com.google.android.gms.internal.consent_sdk.b3_2;
import com.google.android.gms.internal.consent_sdk.d7_2;
import com.google.android.gms.internal.consent_sdk.g7_2;

import d4.s_2;

import app.webview.feature.g;
import app.webview.feature.m_2;

import app.measurement.a0_2;
import app.measurement.b1_2;
import app.measurement.c1_2;
import app.measurement.f4_2;
import app.measurement.h1_2;
import app.measurement.l1_2;
import app.measurement.n1_2;
import app.measurement.p2_2;
import app.measurement.t0_2;
import app.measurement.t1_2;
import app.measurement.w1_2;
import app.measurement.z1_2;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;

import k.d0_2;
import k.w_2;

import l.d1_2;
import l.g3_2;
import l.n3_2;
import l.r2_2;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many unrelated roles. kind, set by each constructor, decides what target holds
 * and which methods may be called. Each method casts target to the type its role expects, so
 * calling a method meant for another kind fails with ClassCastException.
 */
public final class DelegatingHandler implements WebMessageListenerBoundaryInterface, j6.a_2,
        androidx.activity.result.c_2, j6.f_2, d1_2, g3_2, l61, r2_2, j6.c_2, f4.b_2, w_2, l.n_2,
        m0.e_2 {
    /**
     * Kind 23 stores a v_2 built from 22. Every other kind given to this constructor gets a
     * main-looper Handler as its target.
     */
    public DelegatingHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 23 -> this.target = new v_2(22);
            default -> {
                Looper mainLooper = Looper.getMainLooper();
                Handler mainThreadHandler;
                // From API 28 the handler comes from i0.h_2.a. Earlier versions reach the hidden
                // three-argument Handler constructor by reflection, with async set to true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mainThreadHandler = i0.h_2.a(mainLooper);
                } else {
                    try {
                        mainThreadHandler = Handler.class
                                .getDeclaredConstructor(
                                        Looper.class, Handler.Callback.class, Boolean.TYPE)
                                .newInstance(mainLooper, null, true);
                    } catch (IllegalAccessException
                             | InstantiationException
                             | NoSuchMethodException e) {
                        Log.w(
                                "HandlerCompat",
                                "Unable to invoke Handler(Looper, Callback, boolean) constructor",
                                e);
                        // If that constructor is missing or inaccessible, a plain Handler on the
                        // main looper is used instead, without the async flag.
                        mainThreadHandler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside the constructor is unwrapped. Runtime
                        // exceptions and errors are rethrown as they are, and any checked cause is
                        // wrapped in RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        } else if (cause instanceof Error) {
                            throw (Error) cause;
                        } else {
                            throw new RuntimeException(cause);
                        }
                    }
                }

                this.target = mainThreadHandler;
            }
        }
    }

    public static DelegatingHandler fromChar(String value) {
        // Only a one-character string is mapped through z1_2.e; null, "" or "ab" all give
        // UNINITIALIZED.
        w1_2 mode = !TextUtils.isEmpty(value) && value.length() <= 1
                ? z1_2.e(value.charAt(0)) : w1_2.UNINITIALIZED;

        return new DelegatingHandler(16, mode);
    }

    public DelegatingHandler(ContentInfo contentInfo) {
        super();

        this.kind = 29;

        // getClass() throws NullPointerException at once for a null ContentInfo, rather than later
        // when a() or b() runs.
        contentInfo.getClass();

        this.target = contentInfo;
    }

    /**
     * Kind 5 targets the core, whose store l() reads when settings arrive.
     */
    public DelegatingHandler(b8.l_2 crashlyticsCore, String packageName) {
        this.kind = 5;
        this.target = crashlyticsCore;
    }

    public DelegatingHandler(EditText editText) {
        this.kind = 6;
        this.target = new d1.a_2(editText);
    }

    /**
     * Kind 24 targets the settings JSON file inside the directory fileStore.y; readCachedSettings
     * reads it.
     */
    public DelegatingHandler(h8.c_2 fileStore) {
        this.kind = 24;
        this.target =
                new File(
                        (File) fileStore.y, "com.crashlytics.settings.json");
    }

    /**
     * Turns a WebView post message into a string and acts on the JSON command it carries. A
     * payload of unknown type is dropped, and an array buffer is rejected further down.
     */
    @Override
    public void onPostMessage(
            WebView webView,
            InvocationHandler messageObject,
            Uri sourceOrigin,
            boolean isMainFrame,
            InvocationHandler replyProxy) {

        WebMessageBoundaryInterface boundaryInterface =
                (WebMessageBoundaryInterface) za.b_2
                        .c(WebMessageBoundaryInterface.class, messageObject);

        InvocationHandler[] rawPorts = boundaryInterface.getPorts();

        a9.d[] ports = new a9.d[rawPorts.length];

        // Each raw port handler is wrapped in an a9.d that holds its
        // WebMessagePortBoundaryInterface proxy.
        for (int i = 0; i < rawPorts.length; i++) {
            InvocationHandler weirdPort = rawPorts[i];

            a9.d port = new a9.d(9);

            port.x = (WebMessagePortBoundaryInterface) za.b_2
                    .c(WebMessagePortBoundaryInterface.class, weirdPort);

            ports[i] = port;
        }

        e2.c_2 message;
        // When m_2.a.b() holds, the typed payload is read: type 0 gives a string, type 1 an array
        // buffer, and any other type gives null, so the message is skipped. Otherwise the legacy
        // getData string is used.
        if (m_2.a.b()) {
            WebMessagePayloadBoundaryInterface payloadBoundaryInterface =
                    (WebMessagePayloadBoundaryInterface) za.b_2.c(
                            WebMessagePayloadBoundaryInterface.class, boundaryInterface.getMessagePayload());

            int type = payloadBoundaryInterface.getType();

            message = switch (type) {
                case 0 -> {
                    String str = payloadBoundaryInterface.getAsString();
                    yield new e2.c_2(str);
                }
                case 1 -> {
                    byte[] buf = payloadBoundaryInterface.getAsArrayBuffer();
                    yield new e2.c_2(buf);
                }
                default -> null;
            };
        } else {
            String str = boundaryInterface.getData();
            message = new e2.c_2(str);
        }

        if (message != null) {
            JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface =
                    (JsReplyProxyBoundaryInterface) za.b_2.c(
                            JsReplyProxyBoundaryInterface.class, replyProxy);

            g bundlerLibApi = (g) jsReplyProxyBoundaryInterface.getOrCreatePeer(
                    new p_2(3, jsReplyProxyBoundaryInterface));

            cj0 info = (cj0) this.target;
            cs0 bundle = (cs0) info.x;

            // Only string messages are handled; an array-buffer message reaching this point throws
            // IllegalStateException rather than being ignored.
            if (message.a != 0) {
                throw new IllegalStateException(

                        "Wrong data accessor type detected. "
                                + (message.a != 0 ?
                                (message.a != 1 ? "Unknown" : "ArrayBuffer") : "String")
                                + " expected, but got " + "String");
            }
            String msg = message.b;

            try {
                // Expects {"method": ..., "data": {"adSessionId": ...}}. A missing key or
                // malformed text throws JSONException, which is logged below and not rethrown.
                JSONObject incoming = new JSONObject(msg);
                String cmd = incoming.getString("method");
                JSONObject data = incoming.getJSONObject("data");
                String sid = data.getString("adSessionId");
                // startSession hands the id to bundle.a. finishSession calls c() on the stored
                // entry and removes it, and does nothing for an unknown id. Any other method is
                // ignored.
                if (cmd.equals("startSession")) {
                    bundle.a(sid);
                } else if (cmd.equals("finishSession")) {
                    yr0 ad = (yr0) bundle.d_2.get(sid);
                    if (ad != null) {
                        ad.c();
                        bundle.d_2.remove(sid);
                    }
                }
            } catch (JSONException e) {
                dn0.j("Error parsing JS message in JavaScriptSessionService.", e);
            }
        }
    }


    @Override
    public ClipData a() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public int b() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public void c(k.l_2 menu, boolean closeAll) {
        // A d0_2 menu first has z.k().c(false) called on it. The close is then forwarded to the
        // presenter's callback A when one is set.
        if (menu instanceof d0_2) {
            ((d0_2) menu).z.k().c(false);
        }
        w_2 callback = ((l.k_2) this.target).A;

        if (callback != null) {
            callback.c(menu, closeAll);
        }
    }

    @Override
    public ContentInfo d() {
        return (ContentInfo) this.target;
    }

    @Override
    public int f() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void g(Object value) {
        androidx.activity.result.b_2 result = (androidx.activity.result.b_2) value;
        h0 manager = (h0) this.target;
        // Launch records are taken from the front of C, so results are matched to launches in the
        // order those launches were started. An empty queue only logs a warning.
        e0_2 launchInfo = (e0_2) manager.C.pollFirst();

        if (launchInfo == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
        } else {
            String who = launchInfo.w;
            int requestCode = launchInfo.x;
            // The fragment is found by the who string saved at launch. If it no longer exists, the
            // result is dropped with a warning; otherwise requestCode and the result's w and x
            // reach fragment.s.
            q_2 fragment = manager.c.i(who);

            if (fragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            } else {
                fragment.s(requestCode, result.w, result.x);
            }
        }
    }

    @Override
    public Object get() {
        // Builds a new k4.j_2 on every call from the context the provider target supplies.
        Context context = (Context) ((m9.a_2) this.target).get();

        return new k4.j_2(k4.j_2.z, context, "com.google.android.datatransport.events");
    }

    /**
     * Returns the parsed settings, or null when the file is absent, unreadable or not valid JSON.
     * Failures are logged, never thrown, and the stream is passed to b8.g.b in finally on every
     * path.
     */
    public JSONObject readCachedSettings() {
        JSONObject object = null;

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }

        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.target;

            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            } else {
                fileInputStream = new FileInputStream(file);

                String buffer = b8.g.i(fileInputStream);

                object = new JSONObject(buffer);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            b8.g.b(fileInputStream, "Error while closing settings cache file.");
        }

        return object;
    }

    @Override
    public Object j(j6.o_2 task) {
        a6.j_2 client = (a6.j_2) this.target;

        // Tasks where task.i() or task.d holds pass through unchanged, as do failures that are not
        // an ApiException. Statuses 43000 and 15 become new failed tasks with explanatory
        // messages. Statuses 43001, 43002, 43003 and 17 are handed to ((a6.f_2) client.y).a(), and
        // any other status keeps the original task.
        return task.i() || task.d ? task : !(task.f() instanceof ApiException) ? task : (((ApiException) task.f()).w.w == 43000 ? o7.b_2.k(new Exception(
                "Failed to get app set ID due to an internal error. Please try again later.")) : ((ApiException) task.f()).w.w == 15 ? o7.b_2.k(new Exception(
                "The operation to get app set ID timed out. Please try again later.")) : ((ApiException) task.f()).w.w == 43001 || ((ApiException) task.f()).w.w == 43002 || ((ApiException) task.f()).w.w == 43003 || ((ApiException) task.f()).w.w == 17 ? ((a6.f_2) client.y).a() : task);
    }

    @Override
    public String[] getSupportedFeatures() {
        // Advertising array-buffer support is what allows onPostMessage to receive type 1
        // payloads.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Needs a Context target and throws IllegalStateException without one. Providers are wired in
     * dependency order, each built only from fields set above it, so moving a step earlier can
     * hand a still-null field to a constructor.
     */
    public d4.k_2 createSessionConfig() {


        Context context = (Context) this.target;
        if (context == null) {
            throw new IllegalStateException(

                    Context.class.getCanonicalName() + " must be set");
        }
        d4.k_2 component = new d4.k_2();
        component.w = f4.a_2.a(d4.n_2.a);
        f4.c_2 contextFactory = new f4.c_2(0, context);
        component.x = contextFactory;
        component.y = f4.a_2.a(new a6.j_2(contextFactory, 9, new a9.d(6, contextFactory)));
        f4.c_2 componentContext = component.x;
        // A nested handler of kind 26 wraps the component context and is the input to the store
        // provider built below.
        component.z = new DelegatingHandler(26, componentContext);
        m9.a_2 schemaProvider = f4.a_2.a(new a9.d(26, componentContext));

        DelegatingHandler storeFactory = component.z;
        m9.a_2 storeProvider = f4.a_2.a(new a6.j_2(storeFactory, 14, schemaProvider));
        component.A = storeProvider;
        a0_2 clockConfig = new a0_2(14);
        f4.c_2 schedulerContext = component.x;
        a6.f_2 scheduler = new a6.f_2(schedulerContext, storeProvider, clockConfig, 23);
        m9.a_2 executorProvider = component.w;
        m9.a_2 backendProvider = component.y;
        s_2 defaultScheduler = new s_2(executorProvider, backendProvider, scheduler, storeProvider, storeProvider, 3);
        n3_2 uploader = new n3_2(schedulerContext, backendProvider, storeProvider, scheduler, executorProvider,
                storeProvider, storeProvider, 3);
        n2.g initializer = new n2.g(executorProvider, storeProvider, scheduler, storeProvider, 18);
        component.B = f4.a_2.a(new a6.f_2(defaultScheduler, uploader, initializer, 10));

        return component;
    }

    public void logEvent(
            int eventingTypeIndex,
            String target,
            List payload,
            boolean csidAppAsBinder,
            boolean targetClassName) {
        t1_2 service = (h1_2) this.target;

        // The channel is chosen by eventingTypeIndex - 1. Index 2 yields C when csidAppAsBinder is
        // set, B when only targetClassName is set, and D when neither is. Index 5 does the same
        // with F, E and G. Index 3 and any index outside 1 to 5 yield H.
        mq channel = switch (eventingTypeIndex - 1) {
            case 0 -> {
                t0_2 logger = ((n1_2) service.w).B;
                // n1_2.l is called on the logger before any of its channel fields is read.
                n1_2.l(logger);
                yield logger.I;
            }
            case 1 -> {
                if (csidAppAsBinder) {
                    t0_2 logger = ((n1_2) service.w).B;
                    n1_2.l(logger);
                    yield logger.C;
                }

                if (targetClassName) {
                    t0_2 logger = ((n1_2) service.w).B;
                    n1_2.l(logger);
                    yield logger.B;
                }

                t0_2 logger = ((n1_2) service.w).B;
                n1_2.l(logger);
                yield logger.D;
            }
            case 2 -> {
                t0_2 logger = ((n1_2) service.w).B;
                n1_2.l(logger);
                yield logger.H;
            }
            case 3 -> {
                t0_2 logger = ((n1_2) service.w).B;
                n1_2.l(logger);
                yield logger.J;
            }
            case 4 -> {
                if (csidAppAsBinder) {
                    t0_2 logger = ((n1_2) service.w).B;
                    n1_2.l(logger);
                    yield logger.F;
                }

                if (targetClassName) {
                    t0_2 logger = ((n1_2) service.w).B;
                    n1_2.l(logger);
                    yield logger.E;
                }

                t0_2 logger = ((n1_2) service.w).B;
                n1_2.l(logger);
                yield logger.G;
            }
            default -> {
                t0_2 logger = ((n1_2) service.w).B;
                n1_2.l(logger);
                yield logger.H;
            }
        };

        // Payload size picks how many values go to the channel alongside target, and with three
        // values target comes first. Four or more values are all dropped and only target is
        // logged.
        switch (payload.size()) {
            case 0 -> channel.e(target);
            case 1 -> channel.f(payload.get(0), target);
            case 2 -> channel.g(payload.get(0), payload.get(1), target);
            case 3 -> channel.h(target, payload.get(0), payload.get(1), payload.get(2));
            default -> channel.e(target);
        }
    }

    @Override
    public j6.o_2 l(Object value) {

        j8.a_2 settings = (j8.a_2) value;
        b8.l_2 core = (b8.l_2) this.target;

        b8.n_2 store = core.e;

        // Null settings log a warning and return o7.b_2.l(null). Otherwise the report task and the
        // pending task from store.m.k are joined with o7.b_2.L.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);

            return o7.b_2.l(null);
        } else {
            j6.o_2 reportsTask = b8.n_2.a(store);

            j6.o_2 pendingTask = store.m.k(null, store.e.a);

            return o7.b_2.L(Arrays.asList(reportsTask, pendingTask));
        }
    }

    /**
     * A stored timestamp of zero or below means no session start was saved; storeParameterUri
     * writes the value read here.
     */
    public boolean hasSessionStart() {
        n1_2 service = (n1_2) this.target;

        c1_2 storage = service.A;
        n1_2.j(storage);
        return storage.T.a() > 0L;
    }

    public boolean isSessionExpired() {
        if (hasSessionStart()) {
            n1_2 service = (n1_2) this.target;
            long currentTimeMillis = System.currentTimeMillis();
            c1_2 storage = service.A;
            n1_2.j(storage);
            // Expired when the time since the stored start exceeds the limit from service.z.u.
            // Stored 1000, now 5000 and a limit of 3000 give 4000 > 3000, so the result is true.
            if (currentTimeMillis - storage.T.a() > service.z.u(null, g6.e0_2.k0)) {
                return true;
            }
        }
        return false;
    }

    public void storeParameterUri(Bundle parameters, String origin) {
        n1_2 service = (n1_2) this.target;
        l1_2 worker = service.C;
        c1_2 storage = service.A;
        n1_2.l(worker);
        // worker.n() runs before anything else, and nothing is stored when service.b() holds.
        worker.n();
        if (!service.b()) {
            String uri;
            if (parameters.isEmpty()) {
                uri = null;
            } else {
                // An empty bundle stores nothing. Otherwise the path is origin, or "auto" when
                // origin is empty, and each key becomes a query parameter, so origin "" with key a
                // mapped to "1" stores "auto?a=1".
                String path = origin.isEmpty() ? "auto" : origin;
                Uri.Builder builder = new Uri.Builder();
                builder.path(path);
                // Each bundle entry becomes a query parameter of the stored URI.
                for (String key : parameters.keySet()) {
                    builder.appendQueryParameter(key, parameters.getString(key));
                }
                uri = builder.build().toString();
            }
            if (!TextUtils.isEmpty(uri)) {
                n1_2.j(storage);
                storage.S.d(uri);
                b1_2 timestamp = storage.T;
                // The write time goes to T, which hasSessionStart and isSessionExpired read back.
                timestamp.b(System.currentTimeMillis());
            }
        }
    }

    @Override
    public boolean i(k.l_2 menu) {

        l.k_2 presenter = (l.k_2) this.target;

        // The presenter's own root menu y is refused. Any other menu is passed to callback A, and
        // false is returned when A is unset.
        return menu == presenter.y ? false : (presenter.A != null ? presenter.A.i(menu) : false);
    }

    public void logErrorEvent(String appId, Bundle params, String eventName) {
        // Kind 18 is the client-side logger; it only accepts calls without an app id and
        // records them as "_err" events.
        if (this.kind != 18) {
            f4_2 scheduler = (f4_2) this.target;

            // With no app id the event is not scheduled; a warning is logged through the service's
            // logger when a service exists. With an id, the work is posted as an a5.c_2 task to
            // scheduler.c().
            if (TextUtils.isEmpty(appId)) {
                n1_2 service = scheduler.H;

                if (service != null) {
                    t0_2 logger = service.B;

                    n1_2.l(logger);

                    logger.B.f(eventName, "AppId not known when logging event");
                }
            } else {
                scheduler.c().w(new a5.c_2(this, appId, eventName, params));
            }
        } else {
            p2_2 eventLogger = (p2_2) this.target;

            if (TextUtils.isEmpty(appId)) {
                n1_2 service = (n1_2) eventLogger.w;

                service.G.getClass();
                // The error event is recorded with origin "auto" and the current time.
                eventLogger.s("auto", "_err", params, true, true, System.currentTimeMillis());
            } else {
                throw new IllegalStateException("Unexpected call on client side");
            }
        }
    }

    @Override
    public void w(Throwable throwable) {

        rm1 listener = (r70) this.target;

        String message = throwable.getMessage();

        // Only the throwable's message is kept, wrapped in j81 with 6, and the listener is called
        // while holding its own lock.
        synchronized (listener) {
            listener.B1(new j81(message, 6));
        }
    }

    @Override
    public void p(Object value) {
        r70 listener = (r70) this.target;

        listener.G1((f5.p_2) value);
    }

    public void setMediaViewImageScaleType(ImageView.ScaleType scaleType) {
        dm delegate = ((NativeAdView) this.target).x;
        // Does nothing if the ad view has no delegate or scaleType is null. A RemoteException from
        // the delegate is logged and swallowed.
        if (delegate != null && scaleType != null) {
            try {
                delegate.c3(new x5.b_2(scaleType));
            } catch (RemoteException e) {
                z4.j_2.f("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 29 has custom text, which shows the wrapped ContentInfo; other kinds use
        // Object.toString.
        return switch (this.kind) {
            case 29 -> "ContentInfoCompat{" + this.target + "}";
            default -> super.toString();
        };
    }
}
