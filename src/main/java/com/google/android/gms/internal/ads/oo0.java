/*
 * Sends tracking URLs in two ways. Method a sends each URL through the gr0 sender, or, when the
 * request config's i0 is set, records a timestamped event for it through the logger queue instead.
 * Method b gets a future per URL and attaches a listener that runs a u4_2 carrying this object and
 * the event type on zv.a.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import v4.AdsSettings;
import v4.ClientRuntime;

public final class oo0 {
    public final bo0 a;
    public final do0 b;
    public final gr0 c;
    public final er0 d;
    public final k10 f;
    public final fq0 e;

    public oo0(gr0 sender, er0 eventLogger, bo0 requestConfig, do0 adUnit, k10 urlResolver, fq0 clientInfo) {
        this.a = requestConfig;
        this.b = adUnit;
        this.c = sender;
        this.d = eventLogger;
        this.f = urlResolver;
        this.e = clientInfo;
    }

    public final void a(ArrayList urls, x50 listener) {
        int size = urls.size();
        int index = 0;
        // The index is incremented before the cast, and any list element that is not a String
        // throws ClassCastException.
        while (index < size) {
            Object item = urls.get(index);
            index++;
            String url = (String) item;
            bo0 config = this.a;
            // When i0 is true, nothing is sent. Each URL is queued as an ma_2 event with type 2,
            // the current time and the ad unit id.
            if (config.i0) {
                String adUnitId = this.b.b;
                er0 logger = this.d;
                long currentTimeMillis = System.currentTimeMillis();
                ma_2 event = new ma_2(2, currentTimeMillis, adUnitId, url);
                xf0 queue = logger.a;
                queue.a(new d80(queue, 13, event));
            } else {
                this.c.b(url, config.x0, this.e, listener);
            }
        }
    }

    public final void b(ArrayList urls, int eventType) {
        int size = urls.size();
        int index = 0;
        while (index < size) {
            Object item = urls.get(index);
            index++;
            String url = (String) item;
            // Resolution through urlResolver with the shared random is used only when the mb flag
            // is on and k10.b accepts the URL. Otherwise dn0.d(url) supplies the future.
            n7.ResultFuture future = (((Boolean) AdsSettings.instance.flags.get(tj.mb)).booleanValue() && k10.b(url)) ? this.f.a(url, ClientRuntime.instance.random) : dn0.d(url);
            future.addListener(new m61(future, 0, new u4_2(this, eventType, 7)), zv.a);
        }
    }
}
