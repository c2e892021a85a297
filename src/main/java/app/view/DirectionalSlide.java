/*
 * Slides a view off one edge, chosen by the direction given at construction. Direction 0 moves it
 * along Y and measures height plus bottom margin. Direction 1 moves it along negative X and uses
 * width plus left margin. Any other value moves it along positive X and uses the right margin.
 * getEdge reports 1, 2 or 0 for those cases.
 */
package app.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import slide.SlideDelegate;

public final class DirectionalSlide extends SlideDelegate {
  public final int direction;

  public DirectionalSlide(int slideEdge) {
    super();
    this.direction = slideEdge;
  }

  @Override
  public final ViewPropertyAnimator animateTranslation(View view, int endValue) {
    switch (direction) {
      case 0:
        return view.animate().translationY((float) endValue);

      case 1:
        // Negated so a positive endValue moves the view left; endValue 100 gives translationX
        // -100.
        return view.animate().translationX((float) (-endValue));

      default:
        return view.animate().translationX((float) endValue);
    }
  }

  @Override
  public final int getSizeWithMargin(View view, ViewGroup.MarginLayoutParams margin) {
    switch (direction) {
      case 0:
        return view.getMeasuredHeight() + margin.bottomMargin;

      case 1:
        return view.getMeasuredWidth() + margin.leftMargin;

      default:
        return view.getMeasuredWidth() + margin.rightMargin;
    }
  }

  @Override
  public final int getEdge() {
    switch (direction) {
      case 0:
        return 1;

      case 1:
        return 2;

      default:
        return 0;
    }
  }
}
