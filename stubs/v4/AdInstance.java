// Stands in for the Mobile Ads SDK's preloaded ad of one format.
package v4;

import android.content.Context;

import formats.AdFormat;

public final class AdInstance {
    public AdInstance(Context context, AdFormat format) {
    }
}
