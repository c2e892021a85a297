package com.google.android.gms.internal.consent_sdk;

/*
  Builder for c2_2 messages.
 */
public final class b2_2 extends r5_2 {
    public b2_2(s5_2 message) {
        super(message);
    }
}
