// Stands in for the Mobile Ads SDK's RequestConfiguration (test device ids).
package adsdk;

import java.util.List;

public final class RequestConfiguration {
    public RequestConfiguration(List<String> testDeviceIds) {
    }
}
