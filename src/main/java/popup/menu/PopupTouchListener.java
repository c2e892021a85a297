package popup.menu;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import gesture.TapHandler;

public final class PopupTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;


    public PopupTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Kind 0 means the target is an ActionPopupMenu; any other value means a TapHandler.
        switch (kind) {
            case 0:
                ActionPopupMenu actionPopupMenu = (ActionPopupMenu) target;
                // Fails fast with a null pointer if the target is missing.
                actionPopupMenu.getClass();
                // 4 is MotionEvent.ACTION_OUTSIDE
                if (event.getAction() == 4) {
                    // A touch outside the popup closes it and consumes the event.
                    actionPopupMenu.window.dismiss();
                    view.performClick();
                    return true;
                }
                // Touches inside the popup are left for the item views to handle.
                return false;
            default:
                TapHandler tapHandler = (TapHandler) target;
                // 1 is MotionEvent.ACTION_UP
                if (event.getAction() == 1) {
                    // Time since the previous tap; a negative value guards against an unset or
                    // inconsistent timestamp.
                    long j = SystemClock.uptimeMillis() - tapHandler.lastTapTime;
                    // Taps more than 300 ms apart do not count as a double tap.
                    if (j < 0 || j > 300) {
                        tapHandler.doubleTap = false;
                    }
                    // onTap sees doubleTap true only when this tap followed the previous one
                    // within 300 ms.
                    tapHandler.onTap();
                    tapHandler.doubleTap = true;
                    tapHandler.lastTapTime = SystemClock.uptimeMillis();
                }
                // Returns false so the view still receives the event for its own handling.
                return false;
        }
    }
}
