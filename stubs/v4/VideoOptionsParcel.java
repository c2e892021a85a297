// Stands in for the Mobile Ads SDK's video options parcel.
package v4;

import adsdk.VideoOptions;

public final class VideoOptionsParcel {
    public VideoOptionsParcel(VideoOptions options) {
    }
}
