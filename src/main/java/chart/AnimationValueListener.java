/*
 * Forwards each animator frame into a ChartLineRenderer: type 0 feeds animatedValue and
 * maxAnimatedValue, any other type feeds alpha, and each path may invalidate the chart's main
 * layout to trigger a redraw.
 */
package chart;

import android.animation.ValueAnimator;
import plot.ChartData;

public final class AnimationValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final ChartLineRenderer target;

    public AnimationValueListener(ChartLineRenderer target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.type) {
            case 0: {
                ChartLineRenderer renderer = this.target;
                renderer.animatedValue = (Integer) animator.getAnimatedValue();
                // Redraws only when the value rises past the highest seen so far: with max 40, a
                // frame of 55 sets max to 55 and redraws, and a later 50 changes nothing but
                // animatedValue.
                if (renderer.maxAnimatedValue < renderer.animatedValue) {
                    renderer.maxAnimatedValue = renderer.animatedValue;
                    ((ChartData) renderer.view).mainLayout.invalidate();
                    return;
                }
                return;
            }
            default: {
                ChartLineRenderer renderer = this.target;
                renderer.alpha = (Integer) animator.getAnimatedValue();
                ChartTheme chartTheme = (ChartTheme) renderer.style;
                // Alpha changes redraw only when both the legend and tooltip flags are off.
                if (!chartTheme.showLegend && !chartTheme.showTooltip) {
                    ((ChartData) renderer.view).mainLayout.invalidate();
                    return;
                }
            }
        }
    }
}
