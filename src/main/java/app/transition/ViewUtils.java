/*
 * Static helpers that pass view-edge and transition-alpha updates to an implementation chosen once
 * by platform version.
 */
package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import app.transition.b_2;
import app.transition.d0_2;
import app.transition.e0_2;

/**
 * Collection of utility methods for setting View values.
 */
public abstract class ViewUtils {

    public static final b_2 translationAlphaProperty =
            new b_2(5, Float.class, "translationAlpha");


    static {
        new b_2(6, Rect.class, "clipBounds");
    }

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Forwards all four edges in a single call to impl.u.
        impl.u(view, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View view, int width) {
        impl.r(view, width);
    }

    public static d0_2 impl;

    static {
        // Android 10 (Q, API 29) and later get e0_2, and earlier versions get d0_2. The assignment
        // runs during class initialization, before either helper method can run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            impl = new e0_2();
        } else {
            impl = new d0_2();
        }
    }
}
