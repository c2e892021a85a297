/*
 * Clears the renderer's maxAnimatedValue back to 0 when an animation ends or is cancelled, so the
 * value listener's next run redraws again from its first rising value; start and repeat events do
 * nothing.
 */
package chart;

import android.animation.Animator;

public final class AnimationResetListener implements Animator.AnimatorListener {
    public final ChartLineRenderer target;

    public AnimationResetListener(ChartLineRenderer lineRenderer) {
        this.target = lineRenderer;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        ChartLineRenderer renderer = this.target;
        renderer.maxAnimatedValue = 0;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ChartLineRenderer renderer = this.target;
        renderer.maxAnimatedValue = 0;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
