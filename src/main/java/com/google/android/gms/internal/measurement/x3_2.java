package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.gms.internal.ads.uo;

/** The app's interstitial and banner state, and its text autosizing. */
public abstract class x3_2 {
    /** The loaded interstitial, or null. */
    public static uo A;
    /** Banner size class: 0 small, 1 medium, 2 large. */
    public static int z;

    /** Shrinks the text between the two sizes (sp) to fit its view. */
    public static void u(TextView view, int minSize, int maxSize) {
        view.setAutoSizeTextTypeUniformWithConfiguration(Math.min(minSize, maxSize), Math.max(minSize, maxSize), 1, TypedValue.COMPLEX_UNIT_SP);
    }

    /** Shows a pending interstitial on the screen that resumed. */
    public static void p(Activity activity) {
        if (A != null) {
            A.b(activity);
            A = null;
        }
    }
}
