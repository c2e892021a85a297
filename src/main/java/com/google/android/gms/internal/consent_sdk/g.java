/*
 * Assembles an n2.g from the Application in w.x, the results of the two providers cast to h_2 and
 * v3_2, the h0 in i0_2.b and the constant 6. Each call to d asks both providers again.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

public final class g implements e7_2 {
    public final a6_2 w;
    public final d7_2 x;
    public final d7_2 y;

    public g(a6_2 holder,
             d7_2 firstProvider,
             d7_2 secondProvider) {
        this.w = holder;
        this.x = firstProvider;
        this.y = secondProvider;
    }

    @Override
    public final n2.g d() {
        Application application = (Application) this.w.x;
        h_2 preferences = (h_2) this.x.d();
        v3_2 database = (v3_2) this.y.d();
        // The h0 is passed to k0_2.c before the constructor receives it.
        h0 executor = i0_2.b;
        k0_2.c(executor);
        return new n2.g(application, preferences, database, executor, 6);
    }
}
