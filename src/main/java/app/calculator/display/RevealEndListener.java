/*
 * Cleans up when the reveal animation set from CalculatorDisplay.reveal ends. It removes the
 * temporary overlay view, clears the display's current animator, shows the formula cursor hidden
 * at the start, and puts the display back in place.
 */
package app.calculator.display;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroupOverlay;

public final class RevealEndListener extends AnimatorListenerAdapter {
    public final CalculatorDisplay display;
    public final ViewGroupOverlay overlay;
    public final View view;

    public RevealEndListener(CalculatorDisplay display, ViewGroupOverlay overlay, View view) {
        this.display = display;
        this.overlay = overlay;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        overlay.remove(view);
        display.currentAnimator = null;
        display.formulaField.setCursorVisible(true);
        display.resetDisplay();
    }
}
