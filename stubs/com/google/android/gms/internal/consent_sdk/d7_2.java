// Stands in for the consent SDK's component provider.
package com.google.android.gms.internal.consent_sdk;

public final class d7_2 {
    private final Object value;

    d7_2(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
