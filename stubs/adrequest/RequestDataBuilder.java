// Stands in for the Mobile Ads SDK's ad request data builder.
package adrequest;

import java.util.HashSet;

public final class RequestDataBuilder {
    public final HashSet<String> entries = new HashSet<>();
}
