/*
 * Drives a horizontal swipe-to-dismiss drag for SwipeDismissBehavior. It captures one pointer at a
 * time and records the view's starting left edge. Movement is clamped to at most one view width in
 * the directions the behavior's d value allows, and the view fades as it moves away. On release it
 * settles the view back home or fully off one side, and a SwipeSettleRunnable on the view receives
 * the outcome.
 */
package app.view;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragCallback;
import swipe.SwipeSettleRunnable;

public final class SwipeDismissCallback extends DragCallback {
  public final SwipeDismissBehavior swipeBehavior;
  /**
   * -1 means no pointer owns the drag; onReleased resets it so the next touch can be captured.
   */
  public int activePointerId = -1;
  public int originalLeft;

  public SwipeDismissCallback(SwipeDismissBehavior swipeBehavior) {
    this.swipeBehavior = swipeBehavior;
  }

  @Override public final boolean shouldCaptureView(View child, int pointerId) {
    return (this.activePointerId == -1 || this.activePointerId == pointerId)
        && this.swipeBehavior.s(child);
  }

  @Override public final void onCaptured(View child, int activePointerId) {
    this.activePointerId = activePointerId;
    // Home position for the fade, clamping and release math; all distances are measured from it.
    this.originalLeft = child.getLeft();
    ViewParent parent = child.getParent();
    if (parent != null) {
      // Flag the behavior while the parent is told not to intercept.
      this.swipeBehavior.c = true;
      parent.requestDisallowInterceptTouchEvent(true);
      this.swipeBehavior.c = false;
    }
  }

  @Override public final void onDragStateChanged(int state) {
  }

  @Override public final int getHorizontalRange(View child) {
    return child.getWidth();
  }

  @Override public final void onPositionChanged(View child, int left, int top) {
    float startAlphaSwipeDistance =
        (float) child.getWidth() * this.swipeBehavior.e;
    float endAlphaSwipeDistance =
        (float) child.getWidth() * this.swipeBehavior.f;
    // Alpha stays 1 up to width times e, is 0 from width times f, and falls linearly in between.
    // Example: width 200, e 0.1 and f 0.6 give bounds 20 and 120, so a 70 pixel drag yields 1 -
    // 0.5 = 0.5.
    float distance = (float) Math.abs(left - this.originalLeft);
    if (distance <= startAlphaSwipeDistance) {
      child.setAlpha(1.0F);
    } else if (distance >= endAlphaSwipeDistance) {
      child.setAlpha(0.0F);
    } else {
      float alpha = (distance - startAlphaSwipeDistance)
          / (endAlphaSwipeDistance - startAlphaSwipeDistance);
      child.setAlpha(Math.min(Math.max((float) 1 - alpha, (float) 0), (float) 1));
    }
  }

  @Override public final int clampHorizontal(View view, int newLeft) {
    boolean isRtl = view.getLayoutDirection() == 1;
    int leftBound;
    int rightBound;
    // d 0 allows travel only rightward in LTR and leftward in RTL, d 1 the opposite, other values
    // both ways. Example: originalLeft 0, width 200 and d 0 in LTR clamp newLeft -50 to 0.
    switch (this.swipeBehavior.d) {
    case 0:
      if (isRtl) {
        leftBound = this.originalLeft - view.getWidth();
        rightBound = this.originalLeft;
      } else {
        leftBound = this.originalLeft;
        rightBound = this.originalLeft + view.getWidth();
      }
      break;
    case 1:
      if (isRtl) {
        leftBound = this.originalLeft;
        rightBound = this.originalLeft + view.getWidth();
      } else {
        leftBound = this.originalLeft - view.getWidth();
        rightBound = this.originalLeft;
      }
      break;
    default:
      leftBound = this.originalLeft - view.getWidth();
      rightBound = this.originalLeft + view.getWidth();
    }
    return Math.min(Math.max(leftBound, newLeft), rightBound);
  }

  @Override public final int clampVertical(View view, int newTop) {
    return view.getTop();
  }

  @Override public final void onReleased(View child, float xVel, float yVel) {
    this.activePointerId = -1;
    int childWidth = child.getWidth();
    boolean dismiss = false;
    boolean isRtl = child.getLayoutDirection() == 1;
    int target;
    // A fling dismisses when its direction matches what d allows, mirrored for RTL as in
    // clampHorizontal.
    if (xVel != 0.0F) {
      if (this.swipeBehavior.d == 2) {
        dismiss = true;
      } else if (this.swipeBehavior.d == 0) {
        if (isRtl) {
          if (xVel < (float) 0) {
            dismiss = true;
          }
        } else if (xVel > (float) 0) {
          dismiss = true;
        }
      } else if (this.swipeBehavior.d == 1) {
        if (isRtl) {
          if (xVel > (float) 0) {
            dismiss = true;
          }
        } else if (xVel < (float) 0) {
          dismiss = true;
        }
      }
    } else {
      // Without a fling, dismiss once dragged at least half the width.
      int distance = child.getLeft() - this.originalLeft;
      // Example: width 200 gives threshold 100, so a drag of 100 pixels either way dismisses.
      int threshold = Math.round(child.getWidth() * 0.5F);
      if (Math.abs(distance) >= threshold) {
        dismiss = true;
      }
    }
    if (dismiss) {
      // The target lies one width to the left for a leftward fling or a view already left of home,
      // and one width to the right otherwise.
      if (xVel < 0.0F || child.getLeft() < this.originalLeft) {
        target = this.originalLeft - childWidth;
      } else {
        target = this.originalLeft + childWidth;
      }
    } else {
      target = this.originalLeft;
      dismiss = false;
    }
    // The runnable and its dismiss flag are posted only when settleViewAt returns true; otherwise
    // nothing more is scheduled here.
    if (this.swipeBehavior.a.settleViewAt(target, child.getTop())) {
      child.postOnAnimation(new SwipeSettleRunnable(this.swipeBehavior, child, dismiss));
    }
  }
}
