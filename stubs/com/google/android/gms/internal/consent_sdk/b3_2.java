// Stands in for the consent SDK's ConsentInformation: consent is not required, so ads may always be requested.
package com.google.android.gms.internal.consent_sdk;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

import app.measurement.a0_2;

public final class b3_2 {
    /** The privacy options requirement status once a request has answered: not required. */
    static final int NOT_REQUIRED = 2;

    public final d b;
    public final Response c = new Response();
    public final Object d = new Object();
    public final Object e = new Object();
    public final Requests f = new Requests();
    /** A consent info update has been requested (guarded by d). */
    public boolean g;
    /** A retry request is running (guarded by e). */
    public boolean h;
    public a0_2 i;

    b3_2(d requester) {
        b = requester;
    }

    /** canRequestAds. */
    public boolean a() {
        return true;
    }

    /** The privacy options requirement status: 0 until a request has answered. */
    public int b() {
        return c.c.get() == null ? 0 : NOT_REQUIRED;
    }

    public void c(boolean retrying) {
        synchronized (e) {
            h = retrying;
        }
    }

    public boolean d() {
        synchronized (d) {
            return g;
        }
    }

    public boolean e() {
        synchronized (e) {
            return h;
        }
    }

    public static final class Response {
        /** The last valid answer to a consent info request. */
        public final AtomicReference<Object> c = new AtomicReference<>();
    }

    public static final class Requests {
        /** The times of the consent info requests. */
        public final AtomicReference<Queue<Long>> f = new AtomicReference<>(new ConcurrentLinkedQueue<>());
    }
}
