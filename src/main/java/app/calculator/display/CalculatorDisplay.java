/*
 * Drives the calculator keypad display. It inflates the layout, reads theme colors into fields and
 * into shared AppState, and attach() places the layout in a wrapper. Key presses go through
 * inputDigit() or inputOperator(), which edit the ExpressionEditor in state and then call
 * refresh(). refresh() copies the editor's text, selection and result into the formula and result
 * fields and passes an amount to the converter callback. hideAnimated(), hide() and reveal()
 * slide, hide or clear the panel, and StateAnimatorListener and RevealEndListener finish that work
 * as the animations start and end.
 */
package app.calculator.display;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroupOverlay;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.RemoteFlags;

import app.currency.handlers.ConverterLayoutListener;
import app.ads.AdManager;
import properties.TextColorProperty;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.norvivio.calculator.CalculatorEditText;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import java.math.BigDecimal;

public final class CalculatorDisplay implements TextSizeChangeListener, CopyPasteListener {
    public final Activity activity;

    public final TextView equalsButton;
    public final ImageView equalsArrowIcon;
    public final CalculatorEditText formulaField;
    public final int defaultTextColor;
    public final View displayView;

    public final CalculatorEditText resultField;

    public final ConstraintLayout root;
    /**
     * Holds the tokens, text, selection indexes and result that refresh() shows.
     */
    public final ExpressionEditor state;

    /**
     * The constructor does not assign this. refresh(), reveal() and hideAnimated() call it without
     * a null check, so it must be set first, and hideAnimated() also needs it to be a
     * CurrencyConverter.
     */
    public CalculatorCallback converter;

    public final RelativeLayout wrapper;
    /**
     * Starts true; hideAnimated() runs only while it is true, and hide() sets it false.
     */
    public boolean shown = true;

    /**
     * Holds the running reveal animation set; RevealEndListener sets it back to null when the set
     * ends.
     */
    public AnimatorSet currentAnimator;

    public final TextColorProperty textColorProperty;
    /**
     * Y translation that hideAnimated() animates to and hide() jumps to.
     */
    public int translationOffset = 0;

    public CalculatorDisplay(final Activity activity, final RelativeLayout calcWrapper) {
        textColorProperty = new TextColorProperty(7, Integer.class, "textColor");
        this.activity = activity;
        wrapper = calcWrapper;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // attachToRoot is false, so the layout joins the hierarchy only when attach() adds it.
        root = (ConstraintLayout) inflater.inflate(R.layout.calculator_rounded, calcWrapper, false);

        state = new ExpressionEditor();

        Resources.Theme theme = activity.getTheme();
        // One TypedValue is reused for every lookup, so each data value is read before the next
        // resolveAttribute call overwrites it.
        TypedValue typedValue = new TypedValue();
        theme.resolveAttribute(R.attr.calculator_display_result_text_color, typedValue, true /* resolveRefs */);
        defaultTextColor = typedValue.data;
        theme.resolveAttribute(R.attr.calculator_display_formula_text_color_math_op, typedValue, true /*resolveRefs*/);
        // Operator and error colors go into static AppState fields, so each new display overwrites
        // the values every other user of AppState sees.
        AppState.operatorColor = typedValue.data;
        theme.resolveAttribute(R.attr.calculator_display_error_color, typedValue, true /*resolveRefs*/);
        AppState.errorColor = typedValue.data;
        StoredState.readSeparators();

        displayView = root.findViewById(R.id.display);

        formulaField = root.findViewById(R.id.formula);
        formulaField.setOnTextSizeChangeListener(this);

        resultField = root.findViewById(R.id.result);
        equalsArrowIcon = root.findViewById(R.id.button_equals_arrow_icon);

        equalsButton = root.findViewById(R.id.button_equals);
        // Starts in the state refresh() gives when no operation is pending: arrow icon shown,
        // equals label empty.
        equalsArrowIcon.setVisibility(View.VISIBLE);
        equalsButton.setText("");

        TextView decimalSeparator = root.findViewById(R.id.button_decimal_separator);

        // The decimal key shows the separator held in StoredState.decimalSeparator, set up by the call above.
        decimalSeparator.setText(String.valueOf(StoredState.decimalSeparator));

        resultField.setCopyPasteCallback(this);
        formulaField.setCopyPasteCallback(this);
    }

    /**
     * Margins come from dimension resources. With hasOffset, a 1-pixel-high view in
     * offsetDecorColor is placed above the view with id my_id_calculator_wrapper, and root goes
     * below that line.
     */
    public final void attach(RelativeLayout wrapper, boolean hasOffset, int offsetDecorColor) {
        Resources resource =  activity.getResources();
        int wrapperMargin = resource.getDimensionPixelSize(R.dimen.calculatorWrapperMargin);
        int topWrapperMargin = resource.getDimensionPixelSize(R.dimen.calculatorWrapperMarginTop);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.MATCH_PARENT);

        params.setMargins(wrapperMargin, topWrapperMargin, wrapperMargin, wrapperMargin);

        // Returns early, so the layout change listener is registered only on the offset path.
        if (!hasOffset) {
            wrapper.addView(root, params);
            return;
        } else {
            View offsetView = new View(activity);
            offsetView.setId(R.id.my_id_calculator_decor_view);
            offsetView.setBackgroundColor(offsetDecorColor);

            RelativeLayout.LayoutParams offsetParms = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            offsetParms.addRule(RelativeLayout.ABOVE, R.id.my_id_calculator_wrapper);
            wrapper.addView(offsetView, offsetParms);

            params.addRule(RelativeLayout.BELOW, R.id.my_id_calculator_decor_view);
            wrapper.addView(root, params);
        }

        // The listener goes on the wrapper argument, not on the wrapper field.
        wrapper.addOnLayoutChangeListener(new ConverterLayoutListener(1, this));
    }

    /**
     * Does nothing unless shown is true, which blocks a second hideAnimated() until the start of a hide.
     */
    public final void hideAnimated() {
        if (!shown) {
            return;
        }

        // shown is briefly false while the pending converter task may run, then set true again
        // before the animation is built.
        shown = false;
        // The cast throws ClassCastException unless converter is a CurrencyConverter, and
        // getClass() throws NullPointerException when it is null.
        CurrencyConverter converter = (CurrencyConverter) this.converter;
        converter.getClass();
        // A native ad is tried only when either remote flag is set and AdManager reports a refresh
        // is due; trying it clears the deferred flag.
        if (RemoteFlags.nativeAdOnKeypadClose || RemoteFlags.nativeAdDeferred) {
            if (AdManager.isRefreshDue()) {
                converter.adManager.tryShowNativeAd();
                RemoteFlags.nativeAdDeferred = false;
            }
        }

        shown = true;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // With a wrapper the whole wrapper slides, otherwise only root does; it is made visible
        // first so the slide can be seen.
        if (wrapper != null) {
            wrapper.setVisibility(View.VISIBLE);
            Animator enterAnim = ObjectAnimator.ofFloat(
                    wrapper, /* property */ View.TRANSLATION_Y, translationOffset);
            animatorSet.playTogether(enterAnim);
        } else {
            root.setVisibility(View.VISIBLE);
            Animator enterAnim = ObjectAnimator.ofFloat(
                    root, /* property */ View.TRANSLATION_Y, translationOffset);
            animatorSet.playTogether(enterAnim);
        }
        animatorSet.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
        // Kind 2 makes the view invisible at the end and sets shown false.
        animatorSet.addListener(new StateAnimatorListener(this, 2));
        animatorSet.start();
    }

    /**
     * Jumps to the end position of hideAnimated() with no animation. The wrapper becomes GONE and
     * stops taking layout space, while root alone is only made INVISIBLE.
     */
    public final void hide() {
        if (wrapper != null) {
            wrapper.setVisibility(View.GONE);
            wrapper.setTranslationY(translationOffset);
        } else {
            root.setVisibility(View.INVISIBLE);
            root.setTranslationY(translationOffset);
        }
        formulaField.clearFocus();
        shown = false;
    }

    /**
     * With a null center, the editor is cleared and both converter sides are refreshed at once.
     * Otherwise an overlay grows as a circle from the center of revealCenter over the display and
     * then fades out.
     */
    public final void reveal(View revealCenter) {

        if (revealCenter == null) {
            resetDisplay();
            state.reset();
            refresh();
            converter.refreshBothSides();
            return;
        }
        // Kind 3 is attached to the fade-out. When the fade starts it resets the editor and
        // refreshes; when the fade ends or is cancelled it calls converter.refreshBothSides().
        AnimatorListenerAdapter listener = new StateAnimatorListener(this, 3);
        // Hidden while animating; RevealEndListener shows it again.
        formulaField.setCursorVisible(false);
        Resources res = activity.getResources();
        ViewGroupOverlay groupOverlay = (ViewGroupOverlay) activity.getWindow().getDecorView().getOverlay();

        Rect displayRect = new Rect();
        displayView.getGlobalVisibleRect(displayRect);

        // Its bounds are set by hand from the display's visible rectangle, since it is added
        // straight to the decor view's overlay.
        final View revealView = new View(activity);
        revealView.setBottom(displayRect.bottom);
        revealView.setLeft(displayRect.left);
        revealView.setRight(displayRect.right);
        revealView.setTop(displayRect.top);
        revealView.setBackgroundResource(R.drawable.calculator_display_bg_reveal);

        groupOverlay.add(revealView);

        // Window coordinates of the middle of revealCenter: its location plus half its width and
        // height.
        final int[] clearLocation = new int[2];
        revealCenter.getLocationInWindow(clearLocation);
        clearLocation[0] += revealCenter.getWidth() / 2;
        clearLocation[1] += revealCenter.getHeight() / 2;

        // Turned into coordinates relative to the overlay view, which createCircularReveal takes
        // as its center.
        int revealCenterX = clearLocation[0] - revealView.getLeft();
        int revealCenterY = clearLocation[1] - revealView.getTop();

        double x1_2 = Math.pow(revealView.getLeft() - revealCenterX, 2);
        double x2_2 = Math.pow(revealView.getRight() - revealCenterX, 2);
        double y_2 = Math.pow(revealView.getTop() - revealCenterY, 2);
        // Takes the larger of the distances to the left and right edges at top height. Example
        // with left 0, top 0, right 400 and center (100, 50): the terms 10000, 90000 and 2500 give
        // 111.8 and 304.1, so the radius is 304.1.
        float revealRadius = (float) Math.max(Math.sqrt(x1_2 + y_2), Math.sqrt(x2_2 + y_2));

        Animator revealAnimator =
                ViewAnimationUtils.createCircularReveal(
                        revealView, revealCenterX, revealCenterY, 0.0f, revealRadius);
        revealAnimator.setDuration(res.getInteger(android.R.integer.config_longAnimTime));

        // After the reveal is complete, fade the reveal view out.
        Animator revealFadeOut = ObjectAnimator.ofFloat(revealView, View.ALPHA, 0.0f);
        revealFadeOut.setDuration(res.getInteger(android.R.integer.config_mediumAnimTime));
        revealFadeOut.addListener(listener);

        AnimatorSet animatorSet = new AnimatorSet();
        // The fade starts only after the reveal finishes; the set's own listener runs after both.
        animatorSet.play(revealAnimator).before(revealFadeOut);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new RevealEndListener(this, groupOverlay, revealView));
        currentAnimator = animatorSet;
        animatorSet.start();
    }

    /**
     * resetDisplay() runs first, so a display moved by an animation is put back before editing. A
     * rejected token shakes the formula, but refresh() still runs.
     */
    public final void inputDigit(final int token) {
        resetDisplay();
        final boolean inputValid = state.insertToken(token);
        if (!inputValid) {
            shakeFormula();
        }
        refresh();
    }

    /**
     * Same flow as inputDigit(), inserting through insertSymbol().
     */
    public final void inputOperator(final int token) {
        resetDisplay();
        final boolean inputValid = state.insertSymbol(token);
        if (!inputValid) {
            shakeFormula();
        }
        refresh();
    }

    /**
     * Shows the current expression and result, and passes the amount the
     * expression stands for to the converter.
     */
    public final void refresh() {
        if (!formulaField.hasFocus()) {
            formulaField.requestFocus();
        }

        formulaField.setText(state.formattedText);
        // With no formatted text, the field gets a description from resources; once text exists,
        // the description is cleared.
        if (state.formattedText == null) {
            formulaField.setContentDescription(activity.getString(
                    R.string.calculator_desc_formula));
        } else {
            formulaField.setContentDescription(null);
        }

        // -1 in either index means no pending selection, so the caret goes to the end of the
        // formatted text, or to 0 when there is none.
        if (state.cursorIndex == -1 || state.caretPosition == -1) {
            if (state.formattedText == null) {
                formulaField.setSelection(0);
            } else {
                formulaField.setSelection(state.formattedText.length());
            }
        }

        if (state.cursorIndex > -1 && state.caretPosition > -1) {
            // Bounds are checked against state.text; a pair out of range puts the caret at the end
            // of state.text. Both indexes then go back to -1, so a selection is applied once.
            if (state.cursorIndex <= state.text.length() &&
                    state.caretPosition <= state.text.length()) {
                formulaField.setSelection(state.cursorIndex, state.caretPosition);
            } else {
                formulaField.setSelection(state.text.length());
            }
            state.caretPosition = -1;
            state.cursorIndex = -1;
        }
        // Resolve result area
        if (state.hasPendingOperation()) {
            equalsButton.setVisibility(View.VISIBLE);
            equalsButton.setText("=");
            equalsArrowIcon.setVisibility(View.GONE);
            resultField.setVisibility(View.VISIBLE);

            // show the pending result
            if (state.resultToken != null) {
                resultField.setText(state.resultToken.formattedText);
            }
        } else {
            equalsButton.setText("");
            equalsArrowIcon.setVisibility(View.VISIBLE);
            resultField.setVisibility(View.GONE);
        }

        // hide the result unless the zero-divide error is to be shown
        if (state.divisionByZero && state.highlightState != 1) {
            resultField.setVisibility(View.GONE);
            return;
        }

        // Display appropriate result/error
        if (state.highlightState == 1) {
            String errStr = activity.getString(R.string.calculator_error_zero_divide);
            resultField.setText(errStr);
            resultField.setTextColor(AppState.errorColor);
            resultField.setVisibility(View.VISIBLE);
        } else if (state.highlightState == 0) {
            resultField.setTextColor(defaultTextColor);
            ExpressionToken current = state.currentToken;

            // With no pending operation, the amount comes from the leading number. No current
            // token gives 1. A current number not of type 6 passes its value at index 0, and at
            // index 1 after a type-1 token it passes the value negated, so tokens [type 1, 5] give
            // -5.
            if (!state.hasPendingOperation()) {
                if (current == null) {
                    converter.applyAmount(new BigDecimal("1"));
                    return;
                }
                if (current.isNumber() && current.type != 6) {
                    int ix = state.tokens.indexOf(current);
                    if (ix == 0) {
                        converter.applyAmount(current.value);
                        return;
                    }
                    if (ix == 1 && state.tokens.get(0).type == 1) {
                        BigDecimal negativeAmount = current.value.multiply(new BigDecimal("-1"));
                        converter.applyAmount(negativeAmount);
                        return;
                    }
                }

                // For a non-number current token, the token before it decides. A number at index 0
                // is passed as is, a number after a type-1 token is passed negated, and any other
                // number returns with no amount.
                if (!current.isNumber()) {
                    int i = state.tokens.indexOf(current);
                    if (i > 0) {
                        int amountOperatorIndex = i - 1;
                        ExpressionToken amountToken = state.tokens.get(amountOperatorIndex);
                        if (amountToken.isNumber()) {
                            if (amountOperatorIndex == 0) {
                                converter.applyAmount(amountToken.value);
                                return;
                            }
                            if (state.tokens.get(amountOperatorIndex - 1).type == 1) {
                                BigDecimal negativeAmount = amountToken.value.multiply(new BigDecimal("-1"));
                                converter.applyAmount(negativeAmount);
                                return;
                            }
                            return;
                        }
                        // A non-number before the current token moves i back one place.
                        i = amountOperatorIndex;
                    }

                    // Reached when the current token is first, or when one step back lands on
                    // index 0; for example, two non-number tokens with current at index 1 give 1.
                    if (i == 0) {
                        converter.applyAmount(new BigDecimal("1"));
                        return;
                    }
                }
            }

            // Every case that did not return above, including each pending operation, passes the
            // evaluated result if there is one.
            ExpressionToken resultToken = state.resultToken;
            // otherwise pass on the result token
            if (resultToken != null) {
                converter.applyAmount(resultToken.value);
            }
        } else if (state.highlightState == 2) {
            String errStr = activity.getString(R.string.calculator_error_nan);
            resultField.setText(errStr);
            resultField.setTextColor(AppState.errorColor);
            resultField.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A result translation of 0 is taken to mean the display is already in place. Otherwise the
     * transforms are restored, the result is cleared and the formula is rewritten from state.
     */
    public final void resetDisplay() {
        if (resultField.getTranslationY() == 0) {
            return;
        }

        formulaField.setTranslationX(0);
        formulaField.setTranslationY(0);
        resultField.setScaleX(1.0f);
        resultField.setScaleY(1.0f);
        resultField.setTranslationX(0);
        resultField.setTranslationY(0);

        resultField.setText(null);
        formulaField.setText(state.formattedText);
        formulaField.setAlpha(1.0f);

        CharSequence text = formulaField.getText();
        int length ;
        if (text != null) {
            length =  text.length();
        } else {
            length = 0;
        }
        // Tells the editor the caret is at the end of the field, or at 0 when the field has no
        // text.
        state.onSelectionChanged(formulaField, length, length);

        state.state = 0;
    }

    /**
     * Moves the formula 4 pixels sideways and back; with CycleInterpolator at 2 cycles, the move
     * happens twice within 120 ms.
     */
    public final void shakeFormula() {
        Animation animation = new TranslateAnimation(0.0f, 4.0f, 0.0f, 0.0f);
        animation.setDuration(120L);
        animation.setInterpolator(new CycleInterpolator(2.0f));
        formulaField.startAnimation(animation);
    }
}
