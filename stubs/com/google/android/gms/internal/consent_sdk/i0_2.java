// Stands in for the consent SDK's main-thread utility (a: main-thread handler).
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public final class i0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private i0_2() {
    }

    /** Checks that the caller is on the main thread. */
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called on the main thread.");
        }
    }
}
