package a9;

import consent.UpdateFailureListener;
import forms.FormError;

/** The app's consent-info failure callback (kind 20, from DelegatingHandler.startConsentRequest): the ads stay as they are. */
public final class b_2 implements UpdateFailureListener {
    public final int kind;
    public final Object handler;

    public b_2(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
    }
}
