// Stands in for the consent SDK's consent info request: there is no server; consent is not required and the success listener runs on the main thread.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import app.measurement.a0_2;
import consent.UpdateFailureListener;
import consent.UpdateSuccessListener;

public final class g7_2 implements Runnable {
    private final d requester;
    private final UpdateSuccessListener success;

    public g7_2(d requester, Activity activity, a0_2 parameters, UpdateSuccessListener success,
                UpdateFailureListener failure, int kind) {
        this.requester = requester;
        this.success = success;
    }

    @Override
    public void run() {
        ((b3_2) requester.h.d()).c.c.set(Boolean.TRUE);
        i0_2.a.post(success::onConsentInfoUpdateSuccess);
    }
}
