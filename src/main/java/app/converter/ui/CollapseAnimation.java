package app.converter.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

// Shrinks the layout's height to zero, then hides it
public final class CollapseAnimation extends Animation {
    public final RelativeLayout layout;
    public final int startHeight;

    /**
     * startHeight is the starting height in pixels that the layout shrinks from.
     */
    public CollapseAnimation(RelativeLayout layout, int startHeight) {
        this.layout = layout;
        this.startHeight = startHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // On the last frame the layout is hidden rather than left at height 0.
        if (interpolatedTime == 1.0f) {
            layout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // Height falls linearly, e.g. startHeight 200 at interpolatedTime 0.25 gives 200 - 50
            // = 150.
            layoutParams.height = startHeight - (int) (startHeight * interpolatedTime);
            layout.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        // Returning true tells the animation framework that layout bounds change on every frame.
        return true;
    }
}
