/*
 * Builds a new object from the Application held in x.x each time d is called. Which class is built
 * depends on the id fixed at construction.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

public final class f_2 implements e7_2 {
    public final int w;
    public final a6_2 x;

    public f_2(a6_2 holder, int id) {
        this.w = id;
        this.x = holder;
    }

    @Override
    public final Object d() {
        // Ids 0 and 1 select e_2 and h_2. Any other id, negative ones included, yields c0_2.
        switch (this.w) {
            case 0:
                return new e_2((Application) this.x.x);
            case 1:
                return new h_2((Application) this.x.x);
            default:
                return new c0_2((Application) this.x.x);
        }
    }
}
