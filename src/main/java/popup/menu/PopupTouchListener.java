/*
 * Handles touches on a popup window and picks its behaviour from a kind code. For kind 0 the
 * target is an ActionPopupMenu, and a touch outside the window dismisses it. Every other touch or
 * kind is left to the view's default handling.
 */
package popup.menu;

import android.view.MotionEvent;
import android.view.View;


public final class PopupTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;


    public PopupTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Kind 0 means the target is an ActionPopupMenu.
        switch (kind) {
            case 0:
                ActionPopupMenu actionPopupMenu = (ActionPopupMenu) target;
                actionPopupMenu.getClass();
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    actionPopupMenu.window.dismiss();
                    // performClick reports the consumed touch as a click, as OnTouchListener
                    // implementations are expected to.
                    view.performClick();
                    return true;
                }
                // Returning false lets the popup handle touches inside the window itself.
                return false;
            default:
                return false;
        }
    }
}
