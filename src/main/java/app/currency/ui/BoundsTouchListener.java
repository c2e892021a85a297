/*
 * Forwards touches on one view to a separate button view and decides whether the gesture ends in a
 * click. A press records the touched view's bounds in its parent's coordinates. Later moves and
 * releases are tested against those bounds, and only a release inside them makes the button
 * perform a click.
 */
package app.currency.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class BoundsTouchListener implements View.OnTouchListener {
    public final View button;

    /**
     * Rewritten on each ACTION_DOWN and read by the move and release events of the same gesture.
     */
    public final Rect bounds;

    public final View fallbackButton;

    public BoundsTouchListener(View button, Rect bounds, View fallbackButton) {
        this.button = button;
        this.bounds = bounds;
        this.fallbackButton = fallbackButton;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent touch) {
        switch (touch.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press is moved to the button's pivot point, so the button sees it at its own
                // coordinates rather than the touched view's.
                touch.setLocation(button.getPivotX(), button.getPivotY());
                button.onTouchEvent(touch);
                bounds.set(view.getLeft(),
                        view.getTop(),
                        view.getRight(),
                        view.getBottom());
                // Returning true for the press keeps the rest of the gesture coming to this
                // listener.
                return true;

            case MotionEvent.ACTION_UP:
                // getX and getY are relative to the view, so adding its left and top gives the
                // same parent coordinates as bounds. Example: a view spanning 100 to 300 by 50 to
                // 150 with a touch at (20, 10) tests (120, 60), which is inside.
                if (bounds.contains(view.getLeft() + (int) touch.getX(),
                        view.getTop() + (int) touch.getY())) {
                    button.onTouchEvent(touch);
                    button.performClick();
                    return true;
                } else {
                    touch.setAction(MotionEvent.ACTION_CANCEL);
                    return button.onTouchEvent(touch);
                }

            case MotionEvent.ACTION_MOVE:
                if (!bounds.contains(view.getLeft() + (int) touch.getX(),
                        view.getTop() + (int) touch.getY())) {
                    touch.setAction(MotionEvent.ACTION_CANCEL);
                    return fallbackButton.onTouchEvent(touch);
                } else {
                    return true;
                }
            // Any other action, including ACTION_CANCEL and pointer actions, is turned into a
            // cancel for the button.
            default:
                touch.setAction(MotionEvent.ACTION_CANCEL);
                return button.onTouchEvent(touch);
        }
    }
}
