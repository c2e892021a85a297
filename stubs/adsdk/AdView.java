// Stands in for the Mobile Ads SDK's AdView (the banner).
package adsdk;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
