// Stands in for the consent SDK's ConsentForm.OnConsentFormDismissedListener.
package consent;

import forms.FormError;

public interface DismissListener {
    void onDismissed(FormError formError);
}
