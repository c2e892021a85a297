/*
 * Auto-sizes a single-line calculator field and routes clipboard and selection events into a
 * calculator display. onMeasure records the usable width in availableWidth, and both onMeasure and
 * onTextChanged then call fitTextSize, whose result goes through the overridden setTextSize; that
 * override animates the change when a size listener is attached. Cut, paste and selection changes
 * are forwarded to the object set as copyPasteCallback, and its ExpressionEditor state is edited
 * in place. Both listener fields are cast to CalculatorDisplay, so whatever is set as a listener
 * must be a CalculatorDisplay.
 */
package com.norvivio.calculator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.calculator.display.CalculatorDisplay;
import app.calculator.display.CopyPasteListener;
import app.calculator.display.ExpressionEditor;
import app.calculator.display.ExpressionToken;
import app.calculator.display.NoOpActionModeCallback;
import app.calculator.display.TextSizeChangeListener;

import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.StoredState;

import java.util.ArrayList;

import widget.BaseEditText;

import util.CharMatchPredicate;

public class CalculatorEditText extends BaseEditText {

    /**
     * One static instance is shared by every CalculatorEditText and installed in the constructor
     * as the custom selection action-mode callback.
     */
    public static final NoOpActionModeCallback selectionCallback = new NoOpActionModeCallback();
    /**
     * Scratch paint that fitTextSize copies from the view's paint, so trial sizes can be measured
     * without changing the text on screen.
     */
    public final TextPaint measurePaint;
    /**
     * Reused by getCompoundPaddingTop to hold the bounds of "H" on every call, which avoids
     * allocating a Rect each time.
     */
    public final Rect textBounds;
    public float maxTextSize;
    public float minTextSize;
    public float textSizeStep;
    /**
     * Stays -1 until the first onMeasure; while it is negative, fitTextSize returns the current
     * size unchanged.
     */
    public int availableWidth;
    /**
     * 0 for the formula field and 1 for the result field, picked from the view id; 1 turns on the
     * result-only behaviour in selection, cut, paste and accessibility handling.
     */
    public int displayMode;
    public TextSizeChangeListener textSizeListener;
    public CopyPasteListener copyPasteCallback;

    public CalculatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.displayMode = 0;
        this.measurePaint = new TextPaint();
        this.textBounds = new Rect();
        this.availableWidth = -1;

        TypedArray attributes = context
                .obtainStyledAttributes(attrs, R.styleable.CalculatorEditText,
                        0, 0);
        // The max and min sizes are assigned inside the default argument, so both exist before the
        // step is read; both default to the current text size. Without a step attribute the step
        // is a third of the range, e.g. max 60px and min 30px give 10px; with neither bound set it
        // is 0.
        this.textSizeStep = attributes.getDimension(
                R.styleable.CalculatorEditText_stepTextSize,
                ((this.maxTextSize = attributes
                        .getDimension(R.styleable.CalculatorEditText_maxTextSize, this
                                .getTextSize())) - (this.minTextSize = attributes
                        .getDimension(R.styleable.CalculatorEditText_minTextSize,
                                this.getTextSize()))) / 3.0F);
        attributes.recycle();

        if (this.getId() == R.id.formula) {
            this.displayMode = 0;
            // Only a zero step, such as when no size attributes were given, makes the formula
            // field take all three sizes from its dimension resources.
            if (this.textSizeStep == 0.0F) {
                this.minTextSize = context.getResources().getDimension(
                        R.dimen.calculatorFormulaMinTextSize);
                this.maxTextSize = context.getResources().getDimension(
                        R.dimen.calculatorFormulaMaxTextSize);
                this.textSizeStep = context.getResources().getDimension(
                        R.dimen.calculatorFormulaStepSize);
            }
        }

        if (this.getId() == R.id.result) {
            this.displayMode = 1;
        }

        this.setCustomSelectionActionModeCallback(selectionCallback);
        if (this.isFocusable()) {
            this.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // Starts at the largest size; fitTextSize shrinks it once a width is known.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.maxTextSize);
        this.setTextIsSelectable(true);
        // The minimum height is one line plus the trimmed compound paddings, so the empty field
        // keeps the height of a line of text.
        this.setMinHeight(this.getCompoundPaddingTop()
                + this.getLineHeight() + this.getCompoundPaddingBottom());
        this.setSingleLine(true);
        this.setShowSoftInputOnFocus(false);
        this.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        this.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    @Override
    public final boolean isSuggestionsEnabled() {
        return false;
    }

    @Override
    public int getCompoundPaddingTop() {
        // offset is the gap between the top of the ascent and the top of a capital: ascent -40 and
        // an "H" 28px tall give 12. The top padding loses at most that gap and never more than
        // paddingTop, so 20px of padding is cut to 8px.
        this.getPaint().getTextBounds("H", 0, 1, this.textBounds);
        int offset = -(this.getPaint().getFontMetricsInt().ascent + this.textBounds.height());
        return super.getCompoundPaddingTop() - Math.min(this.getPaddingTop(), offset);
    }

    @Override
    public int getCompoundPaddingBottom() {
        Paint.FontMetricsInt metrics = getPaint().getFontMetricsInt();
        // Same trimming at the bottom: the descent is taken from the bottom padding, capped at
        // paddingBottom.
        int offset = metrics.descent;
        return super.getCompoundPaddingBottom() - Math.min(this.getPaddingBottom(), offset);
    }

    // Largest text size (in steps from the minimum) at which the text still fits the available width
    public final float fitTextSize(String text) {
        // A size is only accepted after it has been measured to fit. With min 30, max 60, step 10
        // and a 200px width, 40 and 50 fit but 60 is too wide, so 50 is returned. If all sizes
        // fit, the loop stops at max and returns it. If even the first step is too wide, min is
        // returned without being measured.
        if (this.availableWidth >= 0 && this.maxTextSize > this.minTextSize) {
            Paint measurePaint = this.measurePaint;
            measurePaint.set(this.getPaint());
            float lastFittingTextSize = this.minTextSize;
            for (float textSize = lastFittingTextSize; textSize < this.maxTextSize; lastFittingTextSize = textSize) {
                textSize = Math.min(this.textSizeStep + lastFittingTextSize,
                        this.maxTextSize);
                measurePaint.setTextSize(textSize);
                if (measurePaint.measureText(text) > this.availableWidth) {
                    break;
                }
            }

            return lastFittingTextSize;
        } else {
            return this.getTextSize();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width the text may use is the measured width less left and right padding;
        // fitTextSize reads it.
        this.availableWidth = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        Editable currentText = this.getText();
        if (currentText != null) {
            // Refitting here handles a width change that arrives without any text change.
            float newTextSize = this.fitTextSize(currentText.toString());
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        }

    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (this.displayMode == 1) {
            // The result field is announced politely when text first appears, with the description
            // cleared so the text itself is read. When the text is cleared, announcements stop and
            // a fixed description is shown instead.
            if (lengthBefore == 0 && lengthAfter > 0) {
                this.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                this.setContentDescription(null);
            } else if (lengthBefore > 0 && lengthAfter == 0) {
                this.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
                this.setContentDescription(getContext().getString(R.string.calculator_desc_result));
            }
        }

        // Every edit refits the text, so a longer expression shrinks in steps and a shorter one
        // grows back.
        float newTextSize = this.fitTextSize(text.toString());
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
    }

    @Override
    public final boolean onDragEvent(DragEvent event) {
        // Returning false rejects every drag, so nothing can be dropped into the field.
        return false;
    }

    public void setOnTextSizeChangeListener(TextSizeChangeListener listener) {
        this.textSizeListener = listener;
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CopyPasteListener listener = this.copyPasteCallback;
        if (listener != null) {
            CalculatorDisplay display = (CalculatorDisplay) listener;
            // Only the formula field passes selection changes to the editor state; the result
            // field's selection is ignored.
            if (this.displayMode != 1) {
                display.state.onSelectionChanged(this, selStart, selEnd);
            }
        }
    }

    public void setCopyPasteCallback(CopyPasteListener listener) {
        this.copyPasteCallback = listener;
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        // The default action runs first, so cut text is already on the clipboard before the
        // display is changed; every branch returns its result.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                if (this.copyPasteCallback != null) {
                    CalculatorDisplay display = (CalculatorDisplay) this.copyPasteCallback;
                    // On the result field a cut only refreshes; on the formula field the editor
                    // state also loses its last input through backspace.
                    if (this.displayMode == 1) {
                        display.refresh();
                    } else {
                        display.state.backspace();
                        display.refresh();
                    }
                }

                return consumed;
            case android.R.id.copy:
                return consumed;
            case android.R.id.paste:
                if (this.copyPasteCallback != null) {
                    CalculatorDisplay display = (CalculatorDisplay) this.copyPasteCallback;
                    Activity activity = display.activity;
                    if (this.displayMode == 1) {
                        // On the result field, a zero horizontal translation ends the paste with
                        // just a refresh; any other translation resets the display and the paste
                        // goes on into the state.
                        if (this.getTranslationX() == 0.0F) {
                            display.refresh();
                            return consumed;
                        }

                        display.resetDisplay();
                    }

                    ClipboardManager clipboard = (ClipboardManager) activity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // Without a clipboard service nothing is pasted, but the display is still
                    // refreshed.
                    if (clipboard == null) {
                        display.refresh();
                    } else {
                        ClipData clip = clipboard.getPrimaryClip();
                        if (clip != null && clip.getItemCount() != 0) {
                            String pasteString = clip.getItemAt(0)
                                    .coerceToText(activity).toString();

                            ExpressionEditor expressionEditor = display.state;
                            ArrayList<ExpressionToken> tokens = expressionEditor.tokens;
                            // StoredState.readSeparators() fills the separator state when StoredState.separatorSymbols is still null, before
                            // StoredState.decimalSeparator is read.
                            if (StoredState.separatorSymbols == null) {
                                StoredState.readSeparators();
                            }

                            // the separator is kept only if it occurs exactly once
                            char separatorChar = StoredState.decimalSeparator;
                            // String.chars() exists only from API 24, so older devices count the
                            // separator with the plain loop in getFallbackCharCount.
                            long separatorCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                    pasteString.chars().filter(new CharMatchPredicate(separatorChar)).count() : getFallbackCharCount(pasteString, separatorChar);

                            // With '.' as separator, "1,234.50 USD" holds one '.', which is kept
                            // and gives "1234.50". "1.2.3" holds three, so only digits remain:
                            // "123". A comma separator, as in "1,5", is kept by the filter and
                            // then changed to "1.5".
                            String separator = separatorCount == 1L ?
                                    String.valueOf(separatorChar) : "*";
                            if (separator.equals("*")) {
                                separator = "";
                            }

                            // The separator goes into the character class as it is; when it is
                            // empty the class keeps only digits.
                            pasteString = pasteString.replaceAll("[^0-9" + separator + "]", "");
                            if (separator.equals(",")) {
                                pasteString = pasteString.replace(',', '.');
                            }

                            // Text with no digits becomes null, so nothing is added, but the
                            // display still refreshes.
                            if (pasteString.isEmpty()) {
                                pasteString = null;
                            }

                            if (pasteString != null) {
                                ExpressionToken pasteToken = new ExpressionToken(expressionEditor, pasteString);
                                // Into an empty expression the number is added and rendered only;
                                // no result update or cursor move follows.
                                if (tokens.isEmpty()) {
                                    expressionEditor.addToken(pasteToken);
                                    expressionEditor.renderText();
                                } else {

                                    ExpressionToken lastToken = tokens.get(tokens.size() - 1);
                                    if (lastToken.isIncomplete()) {

                                        // When the last token is an operator and of type 5, a type 2
                                        // token goes in before the pasted number. A number as the
                                        // last token gets a type 0 token first.
                                        if (lastToken.type == 5) {
                                            // Added to the list directly rather than through
                                            // addToken, so it comes right before the pasted
                                            // number.
                                            tokens.add(new ExpressionToken(expressionEditor, 2));
                                        }

                                        expressionEditor.addToken(pasteToken);
                                        expressionEditor.renderText();
                                        expressionEditor.updateResult();
                                        // The cursor and caret both go to the end of the rendered
                                        // text, after the pasted number.
                                        expressionEditor.cursorIndex = expressionEditor.caretPosition = expressionEditor.text.length();
                                    } else {
                                        // A complete last token gets a type 0 token after it
                                        // before the number is added, as in the other branch.
                                        tokens.add(new ExpressionToken(expressionEditor, 0));
                                        expressionEditor.addToken(pasteToken);
                                        expressionEditor.renderText();
                                        expressionEditor.updateResult();
                                        expressionEditor.cursorIndex = expressionEditor.caretPosition = expressionEditor.text.length();
                                    }
                                }
                            }
                        }

                        display.refresh();
                    }
                }

                return consumed;
            default:
                return consumed;
        }
    }

    /**
     * Counts each position equal to the separator, giving the same count as the stream path on
     * older API levels.
     */
    private static long getFallbackCharCount(String text, char separatorChar) {
        long count = 0L;
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == separatorChar) {
                ++count;
            }
        }
        return count;
    }

    @Override
    public final void setTextSize(int unit, float size) {
        float oldTextSize = this.getTextSize();
        super.setTextSize(unit, size);
        // Animation needs a listener and a real size change; calls that keep the same size do
        // nothing more.
        if (this.textSizeListener != null && this.getTextSize() != oldTextSize) {
            CalculatorDisplay display = (CalculatorDisplay) this.textSizeListener;
            // Sizes change without animation while the editor state is evaluable.
            if (!display.state.evaluable) {
                // ratio makes the new text look like the old size at the start: 60px down to 40px
                // gives 1.5, and the scale then eases from 1.5 to 1.
                float ratio = oldTextSize / this.getTextSize();
                int paddingEnd = this.getPaddingEnd();
                AnimatorSet animation = new AnimatorSet();
                int gravity = this.getGravity();
                Property<View, Float> x = View.TRANSLATION_X;
                Property<View, Float> scaleX = View.SCALE_X;
                Property<View, Float> scaleY = View.SCALE_Y;
                if (gravity == 8388629) {
                    // Scaling pivots on the centre, so this shift keeps the end edge in place:
                    // width 400, paddingEnd 20 and ratio 1.5 give (200 - 20) × (1 - 1.5) = -90,
                    // easing back to 0.
                    float translationX = (this.getWidth() / 2.0F - paddingEnd) * (1.0F - ratio);
                    animation.playTogether(
                            ObjectAnimator.ofFloat(this, scaleX, ratio, 1.0F), ObjectAnimator.ofFloat(this, scaleY, ratio, 1.0F), ObjectAnimator.ofFloat(this, x, translationX, 0.0F));
                } else {
                    Property<View, Float> y = View.TRANSLATION_Y;
                    float translationX;
                    float translationY;

                    // These two gravity values also shift vertically, using the bottom padding
                    // here and the top padding with a negated offset below; for any other gravity
                    // no animator is added and the set is empty.
                    if (gravity == 8388693) {
                        translationX = (1.0F - ratio) * (this.getWidth() / 2.0F - paddingEnd);
                        translationY = (1.0F - ratio) * (this.getHeight() / 2.0F - this.getPaddingBottom());
                        animation.playTogether(ObjectAnimator.ofFloat(this, scaleX, ratio, 1.0F), ObjectAnimator.ofFloat(this, scaleY, ratio, 1.0F), ObjectAnimator.ofFloat(this, x, translationX, 0.0F), ObjectAnimator.ofFloat(this, y, translationY, 0.0F));
                    } else if (gravity == 8388661) {
                        translationX = (1.0F - ratio) * (this.getWidth() / 2.0F - paddingEnd);
                        translationY = (1.0F - ratio) * (this.getHeight() / 2.0F - this.getPaddingTop());
                        animation.playTogether(ObjectAnimator.ofFloat(this, scaleX, ratio, 1.0F), ObjectAnimator.ofFloat(this, scaleY, ratio, 1.0F), ObjectAnimator.ofFloat(this, x, translationX, 0.0F), ObjectAnimator.ofFloat(this, y, -translationY, 0.0F));
                    }
                }

                // Duration is the platform's medium animation time; the accelerate-decelerate
                // curve starts slowly and ends slowly.
                animation.setDuration(display.activity.getResources()
                        .getInteger(android.R.integer.config_mediumAnimTime));
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.start();
            }
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // super still runs, but null is returned, so no state is saved for this view and text and
        // size are not restored from it.
        super.onSaveInstanceState();
        return null;
    }

}
