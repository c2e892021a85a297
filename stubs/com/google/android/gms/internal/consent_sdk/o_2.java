// Stands in for the consent SDK's task that reports a privacy options form error to the dismiss listener.
package com.google.android.gms.internal.consent_sdk;

import consent.DismissListener;
import forms.FormError;

public final class o_2 implements Runnable {
    private final DismissListener listener;
    private final int code;

    public o_2(DismissListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onDismissed(new FormError(code));
    }
}
