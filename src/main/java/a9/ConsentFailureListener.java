package a9;

import consent.UpdateFailureListener;
import forms.FormError;

/** The app's consent-info failure callback (kind 20, from DelegatingHandler.startConsentRequest): the ads stay as they are. */
public final class ConsentFailureListener implements UpdateFailureListener {
    public final int kind;
    public final Object handler;

    public ConsentFailureListener(int kind, Object handler) {
        this.kind = kind;
        this.handler = handler;
    }

    /**
     * Empty body: a failed consent update is not retried or logged, and the error is ignored.
     */
    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
    }
}
