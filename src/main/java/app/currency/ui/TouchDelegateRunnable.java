/*
 * Is posted to a host view by CurrencyListAdapter, so the favourite star's hit rectangle is
 * measured on the UI thread and handed to the host as a TouchDelegate.
 */
package app.currency.ui;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageButton;

/** Enlarges the touch area of a button inside its host view (10px for kind 0, 20px otherwise). */
public final class TouchDelegateRunnable implements Runnable {
    public final int kind;
    public final ImageButton button;
    public final View host;

    public TouchDelegateRunnable(ImageButton button, View host, int kind) {
        this.kind = kind;
        this.button = button;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Rect rect = new Rect();
                // Example for kind 0: a button hit rect of (100,10)-(148,58) becomes
                // (90,0)-(158,68). The coordinates are the parent's, so host must be the button's
                // parent.
                button.getHitRect(rect);
                rect.top -= 10;
                rect.bottom += 10;
                rect.left -= 10;
                rect.right += 10;
                TouchDelegate delegate = new TouchDelegate(rect, button);
                // A view keeps only one TouchDelegate, so each run replaces any delegate
                // previously set on host.
                host.setTouchDelegate(delegate);
                return;
            default:
                Rect largeRect = new Rect();
                button.getHitRect(largeRect);
                largeRect.top -= 20;
                largeRect.bottom += 20;
                largeRect.left -= 20;
                largeRect.right += 20;
                TouchDelegate largeDelegate = new TouchDelegate(largeRect, button);
                host.setTouchDelegate(largeDelegate);
                return;
        }
    }
}
