// Stands in for the Mobile Ads SDK's VideoOptions.Builder (a: start muted).
package com.google.android.gms.internal.ads;

public final class i5_2 {
    public boolean a;
}
