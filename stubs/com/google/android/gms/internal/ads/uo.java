// Stands in for the Mobile Ads SDK's interstitial ad (never loaded here: AdState.interstitial stays null).
package com.google.android.gms.internal.ads;

import android.app.Activity;

import remote.RemoteService;

public final class uo {
    public RemoteService c;

    public void b(Activity activity) {
    }
}
