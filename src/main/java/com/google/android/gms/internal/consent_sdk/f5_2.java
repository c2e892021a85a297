/*
 * r5_2 subclass that only forwards the default instance to its superclass constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class f5_2 extends r5_2 {
    public f5_2(s5_2 defaultInstance) {
        super(defaultInstance);
    }
}
