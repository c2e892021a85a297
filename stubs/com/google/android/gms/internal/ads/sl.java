// Stands in for the Mobile Ads SDK's native ad options parcel.
package com.google.android.gms.internal.ads;

import v4.VideoOptionsParcel;

public final class sl {
    public sl(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, VideoOptionsParcel videoOptions, boolean customMuteThisAd, int mediaAspectRatio,
              int swipeGestureDirection, boolean tapsAllowed, int extra) {
    }
}
