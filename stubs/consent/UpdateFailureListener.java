// Stands in for the consent SDK's ConsentInformation.OnConsentInfoUpdateFailureListener.
package consent;

import forms.FormError;

public interface UpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
}
