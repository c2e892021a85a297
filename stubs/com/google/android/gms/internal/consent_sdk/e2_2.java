// Stands in for the consent SDK's listener of a retried consent info request: ends the retry.
package com.google.android.gms.internal.consent_sdk;

import consent.UpdateFailureListener;
import consent.UpdateSuccessListener;
import forms.FormError;

public final class e2_2 implements UpdateSuccessListener, UpdateFailureListener {
    private final b3_2 information;

    public e2_2(b3_2 information) {
        this.information = information;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        information.c(false);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        information.c(false);
    }
}
