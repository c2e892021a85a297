/*
 * Reacts to accessibility touch exploration being turned on by calling a method of a scroll-hide
 * behavior with the stored view. behaviorType 0 casts the behavior to
 * HideBottomViewOnScrollBehavior and any other value casts it to HideViewOnScrollBehavior, so a
 * mismatched pair throws ClassCastException.
 */
package app.view;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import coordinator.ViewBehavior;

public final class HideOnTouchExplorationListener
    implements AccessibilityManager.TouchExplorationStateChangeListener {
  public final int behaviorType;
  public final ViewBehavior behavior;
  public final View view;

  public HideOnTouchExplorationListener(
      ViewBehavior behavior,
      View view,
      int behaviorType) {
    this.behaviorType = behaviorType;
    this.behavior = behavior;
    this.view = view;
  }

  @Override public final void onTouchExplorationStateChanged(boolean isEnabled) {
    switch(behaviorType) {
      case 0:
        HideBottomViewOnScrollBehavior bottom = (HideBottomViewOnScrollBehavior) behavior;
        // Acts only when exploration is enabled and the behavior's j field equals 1; turning
        // exploration off does nothing.
        if (isEnabled && bottom.j == 1) {
          bottom.s(view);
        }
        break;

      default:
        HideViewOnScrollBehavior hideView = (HideViewOnScrollBehavior) behavior;
        if (isEnabled && hideView.j == 1) {
          hideView.t(view);
        }
    }
  }
}
