// Stands in for the Mobile Ads SDK's flag registry.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class tj {
    /** Flag: initialize off the calling thread. */
    public static final Object sc = new Object();
    /** Flag: load native ads on a background thread. */
    public static final Object tc = new Object();

    private tj() {
    }

    public static void a(Context context) {
    }
}
