package app.calculator.display;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// Shared listener whose behaviour depends on kind: 0 toggles the formula cursor,
// 1 focuses the formula once shown, 2 hides the calculator, 3 clears the editor
// and notifies the converter.
public final class StateAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Chooses the behaviour in every callback; values other than 0 to 3 fall through to the kind 3
     * end handling.
     */
    public final int kind;
    public final CalculatorDisplay owner;

    public StateAnimatorListener(CalculatorDisplay owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only kind 3 notifies the converter on cancel, so a cancelled clear still reports the
        // cleared calculator.
        switch (kind) {
            case 3:
                super.onAnimationCancel(animator);

                owner.converter.refreshBothSides();
                break;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                super.onAnimationEnd(animator);

                owner.currentAnimator = null;
                owner.formulaField.setCursorVisible(true);
                break;
            case 1:
                // Marks the calculator as shown, so that a later hideAnimated() runs its animation again.
                owner.shown = true;
                owner.refresh();
                owner.formulaField.setCursorVisible(true);

                // Focuses the formula without opening the system keyboard; the calculator supplies
                // its own keys.
                owner.formulaField.setShowSoftInputOnFocus(false);
                owner.formulaField.requestFocus();
                break;
            case 2:
                // Whichever view show() made visible is the one hidden here, wrapper first, root
                // only when there is no wrapper.
                View wrapperView = owner.wrapper;
                if (wrapperView != null) {
                    wrapperView.setVisibility(View.INVISIBLE);
                } else {
                    owner.root.setVisibility(View.INVISIBLE);
                }

                owner.formulaField.clearFocus();
                // Left false so a repeated hideAnimated() before another kind 1 end returns at once.
                owner.shown = false;
                break;
            // Kind 3 and any unknown kind land here, so the converter hears about the clear once
            // the fade ends.
            default:
                super.onAnimationEnd(animator);

                owner.converter.refreshBothSides();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0:
                super.onAnimationStart(animator);

                owner.formulaField.setCursorVisible(false);
                break;
            case 3:
                // The expression is reset as the fade starts, so the new empty formula shows under
                // the fading reveal view.
                owner.state.reset();

                owner.refresh();
                break;
            default:
                super.onAnimationStart(animator);
        }
    }
}
