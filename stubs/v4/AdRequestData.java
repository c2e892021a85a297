// Stands in for the Mobile Ads SDK's ad request data.
package v4;

import adrequest.RequestDataBuilder;

public final class AdRequestData {
    public AdRequestData(RequestDataBuilder builder) {
    }
}
