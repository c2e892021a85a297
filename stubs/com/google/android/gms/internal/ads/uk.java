// Stands in for the Mobile Ads SDK's client flags: every flag is off.
package com.google.android.gms.internal.ads;

public final class uk {
    public static final uk a = new uk();
    public static final uk b = new uk();
    public static final uk c = new uk();

    private uk() {
    }

    public Object v() {
        return Boolean.FALSE;
    }
}
