package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.gms.internal.ads.uo;

/** The app's interstitial and banner state, and its text autosizing. */
public abstract class AdState {
    /** The loaded interstitial, or null. */
    public static uo interstitial;
    /** Banner size class: 0 small, 1 medium, 2 large. */
    public static int bannerSize;

    /** Shrinks the text between the two sizes (sp) to fit its view. */
    public static void autoSizeText(TextView view, int minSize, int maxSize) {
        // Either order of sizes works, with a step of 1 sp. The platform rejects equal sizes or a
        // minimum not above zero.
        view.setAutoSizeTextTypeUniformWithConfiguration(Math.min(minSize, maxSize), Math.max(minSize, maxSize), 1, TypedValue.COMPLEX_UNIT_SP);
    }

    /** Shows a pending interstitial on the screen that resumed. */
    public static void showPendingInterstitial(Activity activity) {
        if (interstitial != null) {
            interstitial.b(activity);
            // Cleared after b, so each loaded interstitial is used once. A null field makes this a
            // no-op.
            interstitial = null;
        }
    }
}
