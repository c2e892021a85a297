/*
 * Handles the dismiss event with an empty body, so any FormError passed in is ignored.
 */
package app.currency.handlers;

import consent.DismissListener;
import forms.FormError;

public final class ConsentFormCallback implements DismissListener {
    @Override
    public final void onDismissed(FormError formError) {
    }
}
