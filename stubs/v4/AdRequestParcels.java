// Stands in for the Mobile Ads SDK's request parcel factory.
package v4;

import android.content.Context;

public final class AdRequestParcels {
    private AdRequestParcels() {
    }

    public static AdRequestData create(Context context, AdRequestData request) {
        return request;
    }
}
