// Stands in for the consent SDK's consent form.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consent.DismissListener;

public final class m_2 {
    public void a(Activity activity, DismissListener listener) {
        i0_2.a.post(() -> listener.onDismissed(null));
    }
}
