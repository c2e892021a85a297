/*
 * Bundles an Application, fixed at construction, with mutable x1_2, f2_2, a2_2 and String slots. c
 * and e start out null.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

public final class c0_2 {
    public final Application a;
    public x1_2 c = null;
    public f2_2 b;
    public String e = null;
    public a2_2 d;

    public c0_2(Application application) {
        this.a = application;
    }
}
