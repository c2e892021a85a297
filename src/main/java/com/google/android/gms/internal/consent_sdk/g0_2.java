/*
 * Creates worker threads whose names are built with AppHelpers.h from a counter kept in the shared
 * h0. It also records the latest thread in that same h0.
 */
package com.google.android.gms.internal.consent_sdk;

import com.google.android.gms.internal.ads.AppHelpers;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class g0_2 implements ThreadFactory {
    public final h0 a;

    public g0_2(h0 state) {
        this.a = state;
    }

    @Override
    public final Thread newThread(Runnable r) {
        h0 state = this.a;
        AtomicInteger counter = state.w;
        // getAndIncrement gives each thread a distinct number even when threads are created
        // concurrently.
        Thread thread = new Thread(
                r,
                AppHelpers.h(counter.getAndIncrement(),
                        "Google consent worker #")
        );
        // Each new thread replaces the previous reference. Because the reference is weak, the
        // recorded thread can still be garbage collected.
        state.y = new WeakReference<>(thread);
        return thread;
    }
}
