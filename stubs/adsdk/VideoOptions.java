// Stands in for the Mobile Ads SDK's VideoOptions.
package adsdk;

import com.google.android.gms.internal.ads.i5_2;

public final class VideoOptions {
    public VideoOptions(i5_2 builder) {
    }
}
