// Stands in for the Mobile Ads SDK's wrapper of a native-ad-loaded listener.
package com.google.android.gms.internal.ads;

public final class dn {
    public dn(int kind, Object listener) {
    }
}
