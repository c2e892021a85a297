// Stands in for the consent SDK's component holder (h: ConsentInformation, e: privacy options form manager); c runs its requests.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import java.util.concurrent.Executor;

public final class d {
    private static d instance;

    public final d7_2 h = new d7_2(new b3_2(this));
    public final d7_2 e = new d7_2(new q_2());
    public final Executor c = Runnable::run;

    private d() {
    }

    public static synchronized d v(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }
}
