// Stands in for the Mobile Ads SDK's initialization status listener.
package com.google.android.gms.internal.ads;

public final class pd0 {
    public pd0(int kind, Object manager) {
    }
}
