/*
 * Handles two jobs whose objects share the target field: e applies freshly fetched remote flags
 * once a task succeeds, and startConsentRequest sends a consent-information request on a
 * background executor and may start ad initialization. target is cast to RemoteFlags in e and to
 * the consent information object in startConsentRequest, so each instance must hold the type its
 * path expects. initialize is guarded by a static flag and an atomic flag on AdManager, so the
 * startup thread runs at most once per process.
 */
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

import androidx.fragment.app.RemoteFlags;

import app.ads.AdManager;
import app.currency.ui.ActionRunnable;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.google.android.gms.internal.consent_sdk.b3_2;
import com.google.android.gms.internal.consent_sdk.g7_2;

import app.measurement.a0_2;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import tasks.ResultTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class DelegatingHandler implements j6.c_2 {
    public static boolean sEnabled = false;
    public static boolean sStarted = false;

    // Selects which of the combined behaviours this instance carries.
    public final int kind;
    public Object target;

    /**
     * sStarted returns early on repeat calls here. getAndSet(true) lets only the first caller that
     * flips AdManager.sAdInitialized start the thread, which runs ActionRunnable with code 7 and
     * the application context rather than the activity.
     */
    public static void initialize(AdManager adManager) {
        if (!sStarted) {
            sStarted = true;

            if (!AdManager.sAdInitialized.getAndSet(true)) {
                Context context = adManager.activity.getApplicationContext();

                new Thread(new ActionRunnable(adManager, 7, context))
                        .start();
            }
        }
    }

    public DelegatingHandler(int kind, Object value) {
        this.kind = kind;
        this.target = value;
    }

    /**
     * flag is not stored, and target stays null here.
     */
    public DelegatingHandler(int kind, boolean flag) {
        this.kind = kind;
    }

    @Override
    public void e(ResultTask task) {
        // Casting throws ClassCastException if target holds anything other than RemoteFlags; a
        // failed task leaves the flags untouched.
        RemoteFlags handler = (RemoteFlags) this.target;

        if (task.isSuccessful()) {
            handler.applyFetched();
        }
    }

    public void startConsentRequest(CurrencyConverter currencyConverter, AdManager adManager) {
        com.google.android.gms.internal.consent_sdk.d requester;
        a0_2 parameters = new a0_2(16);

        // target is replaced first because the cast on the next lines and the check at the end
        // both read it.
        this.target = com.google.android.gms.internal.consent_sdk.d.v(currencyConverter).h.d();
        b9.ConsentSuccessListener successListener = new b9.ConsentSuccessListener(this, currencyConverter, adManager, 4);
        a9.ConsentFailureListener failureListener = new a9.ConsentFailureListener(20, this);
        b3_2 consentInformation = (b3_2) this.target;

        // g is written while holding the monitor of d, so other code that locks d sees the change.
        synchronized (consentInformation.d) {
            consentInformation.g = true;
        }
        consentInformation.i = parameters;
        // Appends the current time in milliseconds to the list held by f.f before the request is
        // sent.
        consentInformation.f.f.get().add(System.currentTimeMillis());
        requester = consentInformation.b;
        // getClass() throws NullPointerException if requester is null, before any request is
        // built.
        requester.getClass();
        g7_2 request = new g7_2(requester, currencyConverter, parameters, successListener, failureListener, 0);
        // The request runs on the executor c, so the method returns before the listeners are
        // called.
        requester.c.execute(request);

        // a() is read straight away, so initialize runs here only if the consent information
        // already reports true at this point.
        if (((b3_2) this.target).a()) {
            initialize(adManager);
        }
    }
}
