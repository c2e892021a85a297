// Stands in for the consent SDK's ConsentInformation.OnConsentInfoUpdateSuccessListener.
package consent;

public interface UpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
