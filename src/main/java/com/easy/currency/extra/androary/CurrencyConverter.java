/*
 * Runs the main two-currency converter screen. onCreate loads settings, currency lists and rates,
 * then picks the locale, theme and layout: split panes on large landscape screens, a single column
 * otherwise. onResume restores the saved codes and amount, and onPause writes them back. Typing on
 * one side stores the amount in baseAmount or quoteAmount and converts it into the other side
 * through AppState.convert, with activeSide choosing which side leads. A calculator overlay driven
 * by onCalculatorButtonClick supplies amounts, rate downloads run in a single CurrencyUpdateTask,
 * and startup, refresh, resize and ad work is scheduled on a main-looper Handler.
 */
package com.easy.currency.extra.androary;

import dialogs.DialogManager;
import dialog.DialogHolder;
import androidx.appcompat.app.AlertDialog;
import app.webview.feature.DelegatingHandler;
import app.currency.handlers.ConverterStartupTask;
import app.currency.handlers.ConverterLayoutListener;
import app.currency.handlers.ConverterRefreshTask;
import app.currency.handlers.CurrencyUpdateTask;
import app.measurement.GraphCallback;
import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;
import app.calculator.display.CalculatorCallback;
import app.calculator.display.CalculatorDisplay;
import app.calculator.display.ExpressionEditor;
import app.calculator.display.ExpressionToken;
import app.calculator.display.StateAnimatorListener;
import app.converter.ui.ConverterLayout;
import app.converter.ui.GraphPanel;
import app.graph.GraphPoint;
import layout.Tracker;
import menu.MainMenu;
import logging.Logger;
import app.currency3.AppSettings;
import ads.AdListener;
import app.ads.AdManager;
import remote.AdListenerWrapper;
import remote.RemoteService;
import executors.CallbackExecutor;
import fetch.ConfigFetchCall;
import fetch.RemoteConfig;
import config.ConfigListener;
import config.RemoteConfigComponent;
import common.CalcFormatter;
import common.ResultHandler;
import concurrency.DirectExecutor;
import tasks.ResultTask;
import tasks.TaskCompletionListener;
import tasks.TaskOnStopCallback;
import tasks.TaskRunners;
import lifecycle.LifecycleFragmentImpl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.RemoteFlags;

import com.google.android.gms.internal.ads.uo;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import com.google.android.gms.internal.measurement.AdState;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class CurrencyConverter extends Activity implements CalculatorCallback {

    /**
     * Receives event names through track, such as the menu and zoom-graph actions below.
     */
    public Tracker tracker;
    /**
     * Set whenever the split landscape layout is not used or its views could not be found. While
     * it is set, applySplitLayout and layoutArrow return at once.
     */
    public boolean splitLayoutFailed = false;
    public GraphPanel graphPanel;
    public ConverterLayout views;
    public RelativeLayout calculatorContainer;
    public RelativeLayout headerLayout;
    public RelativeLayout mainLayout;
    public RelativeLayout landscapeLeftSide;
    public RelativeLayout landscapeRightSide;
    public RelativeLayout landscapeCurrencyWrapper;
    public RelativeLayout viewFlipper;
    public RelativeLayout graphAdWrapper;
    public View statusBarBg;
    /**
     * Rates of the base and quote currencies, copied from their CurrencyInfo entries in onResume.
     * buildGraphPoint returns null while either one is null.
     */
    public BigDecimal baseRate;
    public BigDecimal quoteRate;
    /**
     * Pane width read from R.dimen.split_view_width when the split layout works. It stays 0
     * otherwise, which makes onCreate size ConverterLayout to the full screen width.
     */
    public int splitViewWidth = 0;
    public int layoutOffset;
    public boolean graphZoomed;
    public MainMenu mainMenu;
    public CalcFormatter calcFormatter;
    /**
     * Chooses the leading side. In refreshBothSides, refreshActiveSide, onPause and onResume, 0 or
     * 1 treat the base amount as entered and convert it to the quote side, and 2 does the reverse.
     * In applyAmount only 1 leads with base; 0 and 2 lead with quote.
     */
    public int activeSide = 0;
    /**
     * Current amounts of both sides. The setters turn null into 1, and also turn zero into 1
     * unless asked to keep it.
     */
    public BigDecimal baseAmount;
    public BigDecimal quoteAmount;

    /**
     * Static, so it outlives a single instance. First run sets it, and the next onResume clears
     * it, reloads translations and passes it to switchView.
     */
    public static boolean reloadPending = false;
    /**
     * May be null. showCalculator, onKeyDown, onPause and the animation hooks check for that;
     * applyAmount and onCalculatorButtonClick use it directly.
     */
    public CalculatorDisplay calculator;
    /**
     * Only one running instance is allowed: startRateTask skips while it runs, and onPause cancels
     * it.
     */
    public CurrencyUpdateTask rateTask;
    /**
     * Always compared with compareTo, so a scaled zero such as 0.00 counts as zero as well.
     */
    public final BigDecimal zeroAmount = new BigDecimal("0");
    public DialogManager dialogHolder;
    public GraphCallback helper;
    public RemoteFlags remoteFlags;
    /**
     * Main-looper handler, created in onCreate, on which the startup tasks and the refresh and
     * resize runnables are posted.
     */
    public Handler handler;
    public int lastState = 0;
    /**
     * Both runnables are removed from the handler in onPause. resizeRunnable is also removed
     * before each new rate task.
     */
    public ConverterRefreshTask refreshRunnable;
    public ConverterRefreshTask resizeRunnable;
    public AdManager adManager;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        final Configuration config = newBase.getResources().getConfiguration();
        if (config.fontScale > 1.5) { // 1.5 ==> larger font
            Configuration newConfig = new Configuration(config);
            if (newConfig.fontScale > 1.15f) // 1.15 <== larger font
            {
                newConfig.fontScale = 1.15f;
                applyOverrideConfiguration(newConfig);
            }
        }
    }

    /**
     * Writes a calculator amount into the leading side, then converts it into the other side. The
     * converted side is set with skipZeroCheck true, so a zero result stays zero; on the entered
     * side, zero becomes 1. graphPanel.loadFavorites runs last, after both amounts are set.
     */
    public final void applyAmount(final BigDecimal amount) {
        // Throws NullPointerException here when calculator is null, before any amount changes.
        calculator.getClass();
        if (activeSide == 1) {
            setBaseAmount(amount, false);
            setQuoteAmount(AppState.convert(baseAmount, CurrencyRepository.findByCode(AppSettings.baseCode), CurrencyRepository.findByCode(AppSettings.quoteCode)), true);
        } else {
            setQuoteAmount(amount, false);
            setBaseAmount(AppState.convert(quoteAmount, CurrencyRepository.findByCode(AppSettings.quoteCode), CurrencyRepository.findByCode(AppSettings.baseCode)), true);
        }
        graphPanel.loadFavorites();
    }

    /**
     * Resets the leading side to 1 by passing null, then converts that 1 into the other side.
     * onCalculatorButtonClick calls it once the expression has no tokens left. An activeSide
     * outside 0 to 2 changes neither amount, though the favorites still reload.
     */
    public final void refreshBothSides() {
        if (activeSide == 0 || activeSide == 1) {
            setBaseAmount(null, false);
            setQuoteAmount(AppState.convert(baseAmount, CurrencyRepository.findByCode(AppSettings.baseCode), CurrencyRepository.findByCode(AppSettings.quoteCode)), true);
        }
        if (activeSide == 2) {
            setQuoteAmount(null, false);
            setBaseAmount(AppState.convert(quoteAmount, CurrencyRepository.findByCode(AppSettings.quoteCode), CurrencyRepository.findByCode(AppSettings.baseCode)), true);
        }
        graphPanel.loadFavorites();
    }

    /**
     * Keeps the leading amount and recomputes only the other side. onResume calls it after
     * restoring the codes and rates. Any activeSide other than 2 leads with base.
     */
    public final void refreshActiveSide() {
        if (activeSide == 2) {
            setBaseAmount(AppState.convert(quoteAmount, CurrencyRepository.findByCode(AppSettings.quoteCode), CurrencyRepository.findByCode(AppSettings.baseCode)), true);
        } else {
            setQuoteAmount(AppState.convert(baseAmount, CurrencyRepository.findByCode(AppSettings.baseCode), CurrencyRepository.findByCode(AppSettings.quoteCode)), true);
        }
        graphPanel.loadFavorites();
    }

    /**
     * The calculator container is removed and re-added because new layout params only take effect
     * through addView here. Its side flips with AppState.mirrored.
     */
    public final void updateSplitWidth() {
        // With splitViewWidth still 0, as when the split layout is unused, the container gets zero
        // width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(splitViewWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(AppState.mirrored ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        mainLayout.removeView(calculatorContainer);
        mainLayout.addView(calculatorContainer, params);
    }

    /**
     * Stores the amount and shows it in the left field through AppState.formatAmount. Null always
     * becomes 1. Zero becomes 1 only when skipZeroCheck is false, so setBaseAmount(0, true) keeps
     * 0 and setBaseAmount(0, false) shows 1. The field always shows the value after this
     * replacement.
     */
    public final void setBaseAmount(BigDecimal baseAmount, boolean skipZeroCheck) {
        this.baseAmount = baseAmount;
        if (baseAmount == null || (baseAmount.compareTo(zeroAmount) == 0 && !skipZeroCheck)) {
            this.baseAmount = new BigDecimal("1");
        }
        views.leftEdit.setText(AppState.formatAmount(this.baseAmount));
        // Puts the cursor at the start of the new text.
        views.leftEdit.setSelection(0);
    }

    /**
     * Same as setBaseAmount, applied to the quote amount and the right field, with the same null
     * and zero rules.
     */
    public final void setQuoteAmount(BigDecimal quoteAmount, boolean skipZeroCheck) {
        this.quoteAmount = quoteAmount;
        if (quoteAmount == null || (quoteAmount.compareTo(zeroAmount) == 0 && !skipZeroCheck)) {
            this.quoteAmount = new BigDecimal("1");
        }
        views.rightEdit.setText(AppState.formatAmount(this.quoteAmount));
        views.rightEdit.setSelection(0);
    }

    /**
     * Runs only when both AppState.landscape and AppState.largeScreen are set and the split views were found in onCreate.
     * It swaps which landscape pane holds the flipper and which holds the currency wrapper,
     * depending on AppState.mirrored.
     */
    public final void applySplitLayout() {
        if (!AppState.landscape || !AppState.largeScreen || splitLayoutFailed) {
            return;
        }
        // Both panes are emptied before adding, because a view can have only one parent, and the
        // flipper or wrapper may still sit in the other pane. addView would throw otherwise.
        if (!AppState.mirrored) {
            landscapeLeftSide.removeAllViews();
            landscapeRightSide.removeAllViews();
            landscapeLeftSide.addView(viewFlipper);
            landscapeRightSide.addView(landscapeCurrencyWrapper);
        } else {
            landscapeLeftSide.removeAllViews();
            landscapeRightSide.removeAllViews();
            landscapeLeftSide.addView(landscapeCurrencyWrapper);
            landscapeRightSide.addView(viewFlipper);
        }
        // layoutArrow runs after the swap, so the menu button follows the new arrangement.
        layoutArrow();
    }

    /**
     * Places the menu button wrapper in a quarter-width strip below the center area and sizes the
     * arrow icon from the strip's height. Example: views.width 800, views.height 1000 and
     * centerBounds at y 600 with height 200 give a 200 by 200 wrapper, an arrow of (int)(200 /
     * 1.4) = 142 pixels, and a left margin of (int)(142 * 0.08) = 11.
     */
    public final void layoutArrow() {
        if (!AppState.landscape || !AppState.largeScreen || splitLayoutFailed) {
            return;
        }

        RelativeLayout.LayoutParams params;
        if (AppState.mirrored) {
            final int wrapperWidth = views.width / 4;
            final int wrapperHeight = views.height - (views.centerBounds.y + views.centerBounds.height);
            params = new RelativeLayout.LayoutParams(wrapperWidth, wrapperHeight);
            // The remove-then-add pair applies the new params; adding a view that still has a
            // parent would throw.
            views.root.removeView(views.menuButtonWrapper);
            views.root.addView(views.menuButtonWrapper, params);

            // When AppState.mirrored is set, the wrapper keeps its default top-left placement and the icon is
            // aligned to the left.
            final int arrowWidth = (int) (wrapperHeight / 1.4F);
            params = new RelativeLayout.LayoutParams(arrowWidth, arrowWidth);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            final int leftMargin = (int) (arrowWidth * 0.08F);
            params.setMargins(leftMargin, 0, 0, 0); // slightly to the right
            views.menuButtonWrapper.removeView(views.menuIcon);
            views.menuButtonWrapper.addView(views.menuIcon, params);
            return;
        }
        final int wrapperWidth = views.width / 4;
        final int wrapperHeight = views.height - (views.centerBounds.y + views.centerBounds.height);
        params = new RelativeLayout.LayoutParams(wrapperWidth, wrapperHeight);
        // Unmirrored, the wrapper moves to the right edge of root and the icon aligns to the
        // wrapper's right side.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        views.root.removeView(views.menuButtonWrapper);
        views.root.addView(views.menuButtonWrapper, params);

        final int arrowWidth = (int) (wrapperHeight / 1.4F);
        params = new RelativeLayout.LayoutParams(arrowWidth, arrowWidth);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        final int leftMargin = (int) (arrowWidth * 0.08F);
        // Uses the same 8 percent left margin as the mirrored branch.
        params.setMargins(leftMargin, 0, 0, 0);
        views.menuButtonWrapper.removeView(views.menuIcon);
        views.menuButtonWrapper.addView(views.menuIcon, params);
    }

    /**
     * Starts ZoomGraph with base_rate fixed at 1, quote_rate set to the computed ratio, and the
     * update time. When buildGraphPoint returns null, the intent carries no extras at all.
     */
    public final void openZoomGraph() {
        tracker.track("Zoom Graph");
        views.updateLabelProgress.setVisibility(View.GONE);
        final Intent intent = new Intent(CurrencyConverter.this, ZoomGraph.class);
        final GraphPoint gp = buildGraphPoint();
        if (gp != null) {
            final BigDecimal baseValue = new BigDecimal("1");
            intent.putExtra("base_rate", baseValue.toPlainString());
            intent.putExtra("quote_rate", gp.ratio.toPlainString());
            intent.putExtra("last_update_timestamp", gp.timestamp);
        }
        startActivity(intent);
    }

    /**
     * Builds a point for the last update time from the current codes and their rates as plain
     * strings, then lets GraphPoint.computeRatio derive the ratio that openZoomGraph passes on.
     * Returns null when no update time is stored (0 or below) or when either rate has not yet been
     * set by onResume.
     */
    public final GraphPoint buildGraphPoint() {
        final long timestamp = StoredState.lastUpdateSeconds;
        if (timestamp <= 0 || baseRate == null || quoteRate == null)
            return null;

        final GraphPoint gp = new GraphPoint(timestamp);
        gp.primaryKey = AppSettings.baseCode;
        gp.primaryValue = baseRate.toPlainString();
        gp.secondaryKey = AppSettings.quoteCode;
        gp.secondaryValue = quoteRate.toPlainString();
        gp.computeRatio();
        return gp;
    }

    public final void showCalculator(final BigDecimal initialAmount) {
        if (calculator == null) return;

        // A visible ad in the slot is hidden and flagged as not shown before the calculator
        // appears.
        final AdManager slot = adManager;
        if (slot.adShown) {
            slot.adShown = false;
            slot.container.setVisibility(View.INVISIBLE);
        }
        final CalculatorDisplay calc = calculator;
        final View keypadView = calc.root;
        final View overlayView = calc.wrapper;
        // The slide-in animation is skipped while the calculator is shown, which the back key
        // also treats as shown. Either the overlay or the keypad is animated to a translation
        // of 0.
        if (!calc.shown) {
            calc.formulaField.setCursorVisible(false);
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            if (overlayView != null) {
                overlayView.setVisibility(View.VISIBLE);
                animatorSet.playTogether(ObjectAnimator.ofFloat(overlayView, View.TRANSLATION_Y, 0.0F));
            } else {
                keypadView.setVisibility(View.VISIBLE);
                animatorSet.playTogether(ObjectAnimator.ofFloat(keypadView, View.TRANSLATION_Y, 0.0F));
            }
            // The animation lasts the platform's short animation time.
            animatorSet.setDuration(calc.activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
            animatorSet.addListener(new StateAnimatorListener(calc, 1));
            animatorSet.start();
        }
        final CalculatorDisplay display = calculator;
        final ExpressionEditor editor = display.state;
        // Start the expression with the given amount unless it is zero
        if (initialAmount != null && initialAmount.compareTo(BigDecimal.ZERO) != 0) {
            // Example: showCalculator(12.5) starts the expression as the single token 12.5, while
            // null or 0 leaves the previous expression in place.
            editor.state = 0;
            editor.reset();
            editor.addToken(editor.currentToken = new ExpressionToken(editor, initialAmount));
            editor.resetPending = true;
            editor.caretPosition = -1;
            editor.cursorIndex = -1;
        }
        // The display is reset and refreshed in every case, and caret and cursor are cleared again
        // after resetDisplay.
        display.resetDisplay();
        final ExpressionEditor state = display.state;
        state.caretPosition = -1;
        state.cursorIndex = -1;
        display.refresh();
    }

    /**
     * Starts a rate download unless one is already running, so two tasks never run together. The
     * pending resize runnable is removed first. Tasks go to AsyncTask.THREAD_POOL_EXECUTOR instead
     * of the serial default executor.
     */
    public final void startRateTask() {
        if (rateTask != null && rateTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        handler.removeCallbacks(resizeRunnable);
        rateTask = new CurrencyUpdateTask(this);
        rateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Dispatches a calculator key by view id. A running animation is ended first, so its end state
     * is in place before the input changes the expression. Digits pass their value to inputDigit;
     * operators pass codes: plus 0, minus 1, multiply 2, divide 3, percent 5.
     */
    public void onCalculatorButtonClick(final View button) {
        final CalculatorDisplay calc = calculator;
        final Animator anim = calc.currentAnimator;
        if (anim != null) {
            anim.end();
        }
        final int id = button.getId();
        if (id == R.id.button_0) {
            calc.inputDigit(0);
        } else if (id == R.id.button_1) {
            calc.inputDigit(1);
        } else if (id == R.id.button_2) {
            calc.inputDigit(2);
        } else if (id == R.id.button_3) {
            calc.inputDigit(3);
        } else if (id == R.id.button_4) {
            calc.inputDigit(4);
        } else if (id == R.id.button_5) {
            calc.inputDigit(5);
        } else if (id == R.id.button_6) {
            calc.inputDigit(6);
        } else if (id == R.id.button_7) {
            calc.inputDigit(7);
        } else if (id == R.id.button_8) {
            calc.inputDigit(8);
        } else if (id == R.id.button_9) {
            calc.inputDigit(9);
        } else if (id == R.id.button_decimal_separator) {
            // The decimal key resets the display and shakes the formula when insertDecimalPoint
            // refuses the point. The display is redrawn either way.
            calc.resetDisplay();
            if (!calc.state.insertDecimalPoint()) {
                calc.shakeFormula();
            }
            calc.refresh();
        } else if (id == R.id.button_minus) {
            calc.inputOperator(1);
        } else if (id == R.id.button_multiply) {
            calc.inputOperator(2);
        } else if (id == R.id.button_divide) {
            calc.inputOperator(3);
        } else if (id == R.id.button_percent) {
            calc.inputOperator(5);
        } else if (id == R.id.button_plus) {
            calc.inputOperator(0);
        } else if (id == R.id.button_delete) {
            // Delete removes one step from the expression. Once no tokens remain, calc.converter
            // is cast to this activity and refreshBothSides resets the leading amount to 1 and
            // reconverts.
            calc.resetDisplay();
            calc.state.backspace();
            if (calc.state.tokens.isEmpty()) {
                CurrencyConverter converter = (CurrencyConverter) calc.converter;
                converter.refreshBothSides();
            }
            calc.refresh();
        } else if (id == R.id.button_clear) {
            calc.reveal(button);
        } else if (id == R.id.button_equals) {
            final Context ctx = calc.activity;
            final ExpressionEditor state = calc.state;
            // The first press evaluates and animates. The next press, while evaluable is set, only
            // hides the calculator.
            if (!state.evaluable) {
                // The evaluable flag is set before evaluating. Even a press that ends in division
                // by zero therefore counts as the first press, and the next press hides the
                // calculator.
                state.evaluable = true;
                state.resetPending = true;
                state.selectedTokens.clear();
                state.caretPosition = -1;
                state.cursorIndex = -1;

                // evaluate receives a new list of new ExpressionToken objects, each built from the
                // editor and an existing token, not the editor's own list object.
                final ArrayList<ExpressionToken> clone = new ArrayList<>(state.tokens.size());
                for (final ExpressionToken item : state.tokens) {
                    clone.add(new ExpressionToken(state, item));
                }
                state.evaluate(clone, true);
                // On division by zero, the error text appears in the result field and no animation
                // runs.
                if (state.divisionByZero) {
                    calc.refresh();
                    calc.resultField.setText(ctx.getString(R.string.calculator_error_zero_divide));
                    calc.resultField.setVisibility(View.VISIBLE);
                    return;
                }

                final String formula = state.text.toString();

                calc.equalsArrowIcon.setVisibility(View.VISIBLE);
                calc.equalsButton.setText("");
                final int dx = calc.resultField.getPaddingEnd();
                // scale is the formula's fitted text size divided by the result's text size.
                // Example: fitTextSize 48 and a result size of 32 give scale 1.5 and
                // offsetTextSize -0.5. With a result width of 600 and end padding 20, translateX
                // is (300 - 20) * -0.5 = -140.
                final float scale = calc.formulaField.fitTextSize(formula) / calc.resultField.getTextSize();
                final float offsetTextSize = (1.0F - scale);
                final float translateX = ((calc.resultField.getWidth() / 2.0F) - dx) * offsetTextSize;
                // translateY lifts the result so that its top lines up with the formula's top,
                // corrected for the height change and for the padding under the new scale.
                final float translateY = calc.formulaField.getTop() - calc.resultField.getTop() - calc.resultField.getHeight() * offsetTextSize / 2.0F - calc.resultField.getPaddingTop() * scale + calc.formulaField.getPaddingTop();
                // The formula slides up by its own bottom coordinate while fading from 1 to 0. The
                // result's text color animates to the formula's current color through
                // textColorProperty.
                final float transFormulaY = -calc.formulaField.getBottom();
                final int[] highlightedColors = new int[]{calc.formulaField.getCurrentTextColor()};

                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ObjectAnimator.ofPropertyValuesHolder(calc.resultField,
                                PropertyValuesHolder.ofFloat(View.SCALE_X, scale),
                                PropertyValuesHolder.ofFloat(View.SCALE_Y, scale),
                                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, translateX),
                                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, translateY)
                        ), ObjectAnimator.ofFloat(calc.formulaField, View.TRANSLATION_Y, transFormulaY),
                        ObjectAnimator.ofFloat(calc.formulaField, View.ALPHA, 1.0F, 0.0F),
                        ObjectAnimator.ofArgb(calc.resultField, calc.textColorProperty, highlightedColors)
                );
                animatorSet.addListener(new StateAnimatorListener(calc, 0));
                animatorSet.setDuration(ctx.getResources().getInteger(android.R.integer.config_longAnimTime));
                // Stored as currentAnimator, so a later key press, user interaction or state save
                // can end it.
                calc.currentAnimator = animatorSet;
                animatorSet.start();
            } else {
                calc.hideAnimated();
            }
        }
    }

    /**
     * Builds the whole screen in one pass: a remote config fetch with a lifecycle-bound completion
     * listener, locale and number format, ad variant, display metrics, theme and content view,
     * currency data, split or single layout, fonts and colors. It ends by posting a startup task.
     */
    @Override
    public final void onCreate(final Bundle state) {
        // The settings are loaded before super.onCreate. The theme is set later, after the saved
        // values decide it, and the content view is inflated with it.
        AppState.loadSettings(getApplicationContext());
        AppSettings.loadPreferences(getApplicationContext());
        StoredState.loadThemeAndLastUpdate(getApplicationContext());
        super.onCreate(state);
        final RemoteFlags flags = new RemoteFlags(this);
        remoteFlags = flags;

        // Fetch the remote config; the completion listener is bound to this activity's lifecycle
        final RemoteConfigComponent configComponent = flags.config;
        final RemoteConfig remoteConfig = configComponent.remoteConfig;
        // The minimum fetch interval comes from stored metadata, with
        // RemoteConfig.defaultFetchInterval used when none was saved.
        final long minimumFetchInterval = remoteConfig.metadata.prefs.getLong("minimum_fetch_interval_in_seconds", RemoteConfig.defaultFetchInterval);
        final Map customHeaders = remoteConfig.customHeaders;
        // The custom headers are copied into a new HashMap, so adding the fetch-type header leaves
        // remoteConfig.customHeaders unchanged.
        final HashMap headers = new HashMap<>(customHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        // The chain reads the cache and runs ConfigFetchCall on the config's executor.
        // ResultHandler and ConfigListener then follow on the direct executor and the component's
        // executor.
        final ResultTask task = remoteConfig.cache.get()
                .continueWithTask(remoteConfig.executor, new ConfigFetchCall(remoteConfig, minimumFetchInterval, headers))
                .onSuccessTask(DirectExecutor.INSTANCE, new ResultHandler(8))
                .onSuccessTask(configComponent.executor, new ConfigListener(configComponent));

        DelegatingHandler cancelOnStopCallback = new DelegatingHandler(25, flags);
        final CallbackExecutor executor = TaskRunners.defaultExecutor;
        final TaskCompletionListener completionListener = new TaskCompletionListener(executor, cancelOnStopCallback);
        task.listeners.add(completionListener);

        // A headless LifecycleFragmentImpl is looked up for this activity: first in a weak map
        // keyed by the activity, then by tag in the fragment manager, and only if both fail is a
        // new one created and added. The map holds its keys weakly, so entries for destroyed
        // activities can be collected.
        final WeakHashMap fragments = LifecycleFragmentImpl.fragments;
        final Reference reference = (WeakReference) fragments.get(this);
        LifecycleFragmentImpl lifecycleFragment;
        if (reference == null || (lifecycleFragment = (LifecycleFragmentImpl) reference.get()) == null) {
            try {
                lifecycleFragment = (LifecycleFragmentImpl) getFragmentManager().findFragmentByTag("LifecycleFragmentImpl");
            } catch (final ClassCastException e) {
                // A fragment of another type under that tag is reported as an
                // IllegalStateException that wraps the ClassCastException.
                throw new IllegalStateException("Fragment with tag LifecycleFragmentImpl is not a LifecycleFragmentImpl", e);
            }
            // A fragment that is being removed is not reused. commitAllowingStateLoss lets the add
            // go through even after the activity's state was saved.
            if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                lifecycleFragment = new LifecycleFragmentImpl();
                getFragmentManager().beginTransaction().add(lifecycleFragment, "LifecycleFragmentImpl").commitAllowingStateLoss();
            }
            fragments.put(this, new WeakReference<>(lifecycleFragment));
        }
        TaskOnStopCallback taskOnStopCallback;
        // The stop callback is fetched, or created when absent, while holding the fragment's
        // monitor.
        synchronized (lifecycleFragment) {
            taskOnStopCallback = lifecycleFragment.getCallback(TaskOnStopCallback.class, "TaskOnStopCallback");
            if (taskOnStopCallback == null) {
                taskOnStopCallback = new TaskOnStopCallback(lifecycleFragment);
            }
        }
        // flushIfComplete runs only after the listener is in both the task's listener list and the
        // stop callback.
        taskOnStopCallback.add(completionListener);
        task.flushIfComplete();
        flags.applyFetched();
        RemoteFlags.dropDeferredNativeAd();

        tracker = new Tracker(this);
        // If the font asset cannot be loaded, customFont stays null and the views keep their
        // default typeface, because the font block further down checks for null.
        try {
            AppState.customFont = Typeface.createFromAsset(getAssets(), "fonts/DroidSans.ttf");
        } catch (final Exception e) {
            AppState.customFont = null;
        }
        // Maps the R.string.language_code resource to a numeric language index. Unknown codes give
        // 0, ZH and ZH-rCN share 10, and ZH-rTW and ZH-rHK share 24. FA gets 92, which lies
        // outside the 0 to 25 range the other codes use.
        final String locale = getString(R.string.language_code);
        switch (locale) {
            case "ES":
                StoredState.textLanguage = 1;
                break;
            case "DE":
                StoredState.textLanguage = 2;
                break;
            case "FR":
                StoredState.textLanguage = 3;
                break;
            case "IT":
                StoredState.textLanguage = 4;
                break;
            case "PT":
                StoredState.textLanguage = 5;
                break;
            case "RU":
                StoredState.textLanguage = 6;
                break;
            case "AR":
                StoredState.textLanguage = 7;
                break;
            case "NL":
                StoredState.textLanguage = 8;
                break;
            case "DA":
                StoredState.textLanguage = 9;
                break;
            case "ZH":
            case "ZH-rCN":
                StoredState.textLanguage = 10;
                break;
            case "JA":
                StoredState.textLanguage = 11;
                break;
            case "KO":
                StoredState.textLanguage = 12;
                break;
            case "BG":
                StoredState.textLanguage = 13;
                break;
            case "FI":
                StoredState.textLanguage = 14;
                break;
            case "LT":
                StoredState.textLanguage = 15;
                break;
            case "PL":
                StoredState.textLanguage = 16;
                break;
            case "TR":
                StoredState.textLanguage = 17;
                break;
            case "EL":
                StoredState.textLanguage = 18;
                break;
            case "HR":
                StoredState.textLanguage = 19;
                break;
            case "HU":
                StoredState.textLanguage = 20;
                break;
            case "NB":
                StoredState.textLanguage = 21;
                break;
            case "SK":
                StoredState.textLanguage = 22;
                break;
            case "BN":
                StoredState.textLanguage = 23;
                break;
            case "ZH-rTW":
            case "ZH-rHK":
                StoredState.textLanguage = 24;
                break;
            case "HI":
                StoredState.textLanguage = 25;
                break;
            case "FA":
                StoredState.textLanguage = 92;
                break;
            default:
                StoredState.textLanguage = 0;
                break;
        }
        // Arabic, Hindi and Farsi use the US locale, which also becomes the default
        final Locale systemLocale;
        if (StoredState.textLanguage != 7 && StoredState.textLanguage != 25 && StoredState.textLanguage != 92) {
            systemLocale = Locale.getDefault();
        } else {
            systemLocale = Locale.US;
            Locale.setDefault(systemLocale);
        }
        // Example: under a default locale that writes 1,5, the separator becomes a comma, while
        // indices 7, 25 and 92 force the US point.
        final DecimalFormatSymbols dfs = new DecimalFormatSymbols(systemLocale);
        AppState.decimalSeparator = String.valueOf(dfs.getDecimalSeparator());
        // Only index 7 asks for Locale.US directly, but for 25 and 92 the default was just set to
        // US, so all three format amounts the US way. Fraction digits run from 0 up to
        // AppState.decimals. A format that is not a DecimalFormat leaves AppState.amountFormat as
        // it was.
        final NumberFormat format = NumberFormat.getInstance(StoredState.textLanguage == 7 ? Locale.US : Locale.getDefault());
        if (format instanceof DecimalFormat) {
            AppState.amountFormat = (DecimalFormat) format;
            final int maxDigits = AppState.decimals;
            AppState.amountFormat.setMinimumFractionDigits(0);
            AppState.amountFormat.setMaximumFractionDigits(maxDigits);
        }
        // When StoredState.huaweiBuild is false, AppState.houseAdVariant drops to 0 on a random one in four launches (nextInt(4)
        // returns 3 with probability 1/4).
        AppState.houseAdVariant = 1;
        if (StoredState.huaweiBuild) {
            AppState.houseAdVariant = 0;
        } else {
            final Random generator = new Random();
            if (generator.nextInt(4) == 3) {
                AppState.houseAdVariant = 0;
            }
        }

        // twelveHourClock follows the system 24-hour setting.
        AppState.twelveHourClock = !DateFormat.is24HourFormat(this);
        // When AppState.landscape is set after detectLayout, the graph is always switched on.
        AppState.detectLayout(this);
        if (AppState.landscape) {
            AppSettings.showGraph = true;
        }
        final Configuration config = getResources().getConfiguration();
        // Only the size bits of screenLayout are kept.
        AppState.screenLayoutSize = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        AppState.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(AppState.displayMetrics);

        final DisplayMetrics metrics = AppState.displayMetrics;
        AppState.density = metrics.density;
        AppState.screenWidth = metrics.widthPixels;
        AppState.screenHeight = metrics.heightPixels;
        // The dark theme is the default when StoredState.forcedDark is set, or when StoredState.theme is 2 or 3. A value of 1
        // picks silver, and any other value picks the standard theme.
        int theme = R.style.MyAppThemeDark;
        if (!StoredState.forcedDark) {
            switch (StoredState.theme) {
                case 1:
                    theme = R.style.MyAppThemeSilver;
                    break;
                case 2:
                case 3:
                    break;
                default:
                    theme = R.style.MyAppTheme;
                    break;
            }
        }
        // setTheme comes before setContentView, so the inflated views pick up the chosen theme.
        setTheme(theme);
        setContentView(R.layout.currency_main);
        // launchCount grows by one on every onCreate. installTime is stamped only once, while it
        // is still 0.
        ++AppSettings.launchCount;
        if (AppSettings.installTime == 0) {
            AppSettings.installTime = AppState.now();
        }
        this.helper = new GraphCallback(27);
        // Currency lists, translations and rates load in this order. loadRates receives
        // CurrencyRepository.allCurrencies after ensureLoaded.
        StoredState.loadCurrencyLists(getApplicationContext());
        CurrencyRepository.loadCurrencyLists();
        CurrencyRepository.loadTranslations(getApplicationContext(), false);
        final Context appContext = getApplicationContext();
        CurrencyRepository.ensureLoaded(getApplicationContext());
        StoredState.loadRates(appContext, CurrencyRepository.allCurrencies);
        handler = new Handler(Looper.getMainLooper());
        mainLayout = findViewById(R.id.converterMainLayout);
        statusBarBg = findViewById(R.id.status_bar_bg);
        graphAdWrapper = findViewById(R.id.adWrapperGraph);
        // The split landscape layout is tried only on large landscape screens. Any exception while
        // finding its views, or a missing left pane, marks it as failed. When it works, both panes
        // are re-added with splitViewWidth below the status bar background, and the right one is
        // aligned to the right edge.
        if (AppState.largeScreen && AppState.landscape) {
            try {
                landscapeLeftSide = findViewById(R.id.landscape_left_side);
                landscapeRightSide = findViewById(R.id.landscape_right_side);
                landscapeCurrencyWrapper = findViewById(R.id.landscape_currency_view_wrapper);
                viewFlipper = findViewById(R.id.viewFlipper);
            } catch (final Exception e) {
                splitLayoutFailed = true;
            }
            if (landscapeLeftSide == null) {
                splitLayoutFailed = true;
            }
            if (!splitLayoutFailed) {
                mainLayout.removeView(landscapeLeftSide);
                mainLayout.removeView(landscapeRightSide);
                splitViewWidth = (int) getResources().getDimension(R.dimen.split_view_width);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(splitViewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, R.id.status_bar_bg);
                mainLayout.addView(landscapeLeftSide, params);
                params = new RelativeLayout.LayoutParams(splitViewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.BELOW, R.id.status_bar_bg);
                mainLayout.addView(landscapeRightSide, params);
            }
        } else {
            // Every other configuration marks the split as failed, which turns applySplitLayout
            // and layoutArrow into no-ops.
            splitLayoutFailed = true;
        }

        headerLayout = findViewById(R.id.header_layout);
        // Example: a split width of 600 sizes ConverterLayout to 600, while 0 falls back to
        // AppState.screenWidth.
        int width = splitViewWidth;
        if (width > 0) {
            views = new ConverterLayout(this, width);
        } else {
            width = AppState.screenWidth;
            views = new ConverterLayout(this, width);
        }
        // When ConverterLayout reports laidOut, its container replaces the header's children and
        // the header's background is cleared.
        if (views.laidOut) {
            headerLayout.setBackgroundResource(0);
            headerLayout.removeAllViews();
            headerLayout.addView(views.container);
        }
        // The left field gets no input type and hides its cursor; the right field is not changed
        // here.
        views.leftEdit.setInputType(InputType.TYPE_NULL);
        views.leftEdit.setCursorVisible(false);
        views.updateLabelProgress.setVisibility(View.GONE);
        if (getResources().getBoolean(R.bool.is_right_to_left_layout)) { // keep the converter left-to-right
            findViewById(R.id.converterMainLayout).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        mainLayout.addOnLayoutChangeListener(new ConverterLayoutListener(0, this));

        adManager = new AdManager(this, handler, graphAdWrapper);

        adManager.setupAd(true);
        // Create and destroy a WebView once up front
        try {
            WebView webView = new WebView(this);
            webView.destroy();
        } catch (final Throwable t) {
            t.printStackTrace();
        }
        DelegatingHandler consentRunnable = new DelegatingHandler(22, false);
        consentRunnable.startConsentRequest(this, adManager);
        graphPanel = new GraphPanel(this);
        // On first run, the language index is taken from textLanguage when it lies in 0 to 25, so
        // FA's 92 becomes 0; index 7 is also forced to 0. Both preference stores are then saved
        // with firstRun cleared.
        if (AppSettings.firstRun) {
            final Context applicationContext = getApplicationContext();
            final int langId = StoredState.textLanguage;
            if (langId >= 0 && langId <= 25) {
                AppState.languageIndex = langId;
            } else {
                AppState.languageIndex = 0;
            }
            if (langId == 7) {
                AppState.languageIndex = 0;
            }
            AppSettings.firstRun = false;
            AppSettings.savePreferences(applicationContext);
            AppState.saveSettings(applicationContext);
            // The reload is deferred to onResume, and clearing StoredState.lastUpdateSeconds makes buildGraphPoint return
            // null until an update sets it again.
            reloadPending = true;
            StoredState.lastUpdateSeconds = 0;
        }
        // Indices 3, 6 and 7 (FR, RU and AR in the switch above) get explicit text sizes in dip
        // for three labels. Small screens use 12. On large screens, RU and AR use 20 in landscape
        // and 24 in portrait, and FR uses 20 and 26.
        if (StoredState.textLanguage == 7 || StoredState.textLanguage == 6 || StoredState.textLanguage == 3) {
            int expectedSize = 12;
            if (StoredState.textLanguage == 6) {
                if (!AppState.largeScreen) {
                    expectedSize = 12;
                } else if (AppState.landscape) {
                    expectedSize = 20;
                } else {
                    expectedSize = 24;
                }
            } else if (StoredState.textLanguage == 7 && AppState.largeScreen) {
                expectedSize = AppState.landscape ? 20 : 24;
            } else if (StoredState.textLanguage == 3 && AppState.largeScreen) {
                expectedSize = AppState.landscape ? 20 : 26;
            }
            views.graphText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, expectedSize);
            views.updateButtonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, expectedSize);
            views.newsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, expectedSize);
        }

        // The bundled font is applied to the eight text views only when it loaded and
        // StoredState.fontCoversLanguage returns true.
        if (AppState.customFont != null && StoredState.fontCoversLanguage()) {
            views.leftCodeText.setTypeface(AppState.customFont);
            views.rightCodeText.setTypeface(AppState.customFont);
            views.leftEdit.setTypeface(AppState.customFont);
            views.rightEdit.setTypeface(AppState.customFont);
            views.graphText.setTypeface(AppState.customFont);
            views.updateButtonText.setTypeface(AppState.customFont);
            views.newsText.setTypeface(AppState.customFont);
            views.updateLabel.setTypeface(AppState.customFont);
        }
        // The saved version name follows the current one on any difference, while the saved
        // version code only ever increases.
        if (!AppState.versionName.equals(AppSettings.savedVersionName)) {
            AppSettings.savedVersionName = AppState.versionName;
        }
        if (AppSettings.savedVersionCode < AppState.versionCode) {
            AppSettings.savedVersionCode = AppState.versionCode;
        }
        if (StoredState.isLightTheme()) {
            mainLayout.setBackgroundColor(Color.WHITE);
            graphAdWrapper.setBackgroundColor(Color.WHITE);
        } else {
            mainLayout.setBackgroundColor(Color.BLACK);
            graphAdWrapper.setBackgroundColor(Color.BLACK);
        }
        dialogHolder = new DialogManager(this);
        // The startup task with code 0 is posted 40 ms later on the main looper, so it runs only
        // after onCreate has returned.
        handler.postDelayed(new ConverterStartupTask(this, 0), 40L);
    }

    @Override
    public final void onDestroy() {
        // The ad manager is destroyed, then each of the two dialogs held by the dialog manager is
        // dismissed when present, so neither window outlives the activity.
        super.onDestroy();
        adManager.destroy();
        final DialogManager dlg = dialogHolder;
        if (dlg != null) {
            final AlertDialog alertDialog = (AlertDialog) dlg.alertDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final AlertDialog holderDialog = dlg.holder.dialog;
            if (holderDialog != null) {
                holderDialog.dismiss();
            }
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // While the calculator is shown, Back calls hideAnimated and consumes the event
        // instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final CalculatorDisplay calc = calculator;
            if (calc != null && calc.shown) {
                calc.hideAnimated();
                return true;
            }
            // RemoteFlags.dropDeferredNativeAd runs before the default Back handling.
            RemoteFlags.dropDeferredNativeAd();
            return super.onKeyDown(keyCode, event);
        }
        // Menu opens Settings.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            tracker.track("Drop Down Menu: Settings");
            views.updateLabelProgress.setVisibility(View.GONE);
            final Intent settingsIntent = new Intent(this, Settings.class);
            startActivity(settingsIntent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        // Any calculator is hidden with hide, not hideAnimated.
        final CalculatorDisplay calc = calculator;
        if (calc != null) {
            calc.hide();
        }
        // Saves the favorites scroll position: the last visible index when the last item is
        // visible, otherwise the first visible index. Example: with 10 items and items 6 to 9
        // showing, count is 9 and matches, so 9 is saved; with items 3 to 7 showing, 3 is saved.
        final int lastVisiblePosition = graphPanel.favList.getLastVisiblePosition();
        final int count = graphPanel.favList.getCount() - 1;
        if (count == lastVisiblePosition) {
            AppSettings.lastFavoritePos = lastVisiblePosition;
        } else {
            AppSettings.lastFavoritePos = graphPanel.favList.getFirstVisiblePosition();
        }
        // The leading side is saved as focusedEdit, which onResume reads back into activeSide.
        AppSettings.focusedEdit = activeSide;
        // The amount of the edited side is saved. A null amount, or one that AppState.isNullOrZero rejects, is
        // stored as 1.
        if (activeSide == 0 || activeSide == 1) {
            if (baseAmount == null || AppState.isNullOrZero(baseAmount)) {
                baseAmount = new BigDecimal("1");
            }
            AppSettings.amountText = AppState.plainText(baseAmount);
        } else {
            if (quoteAmount == null || AppState.isNullOrZero(quoteAmount)) {
                quoteAmount = new BigDecimal("1");
            }
            AppSettings.amountText = AppState.plainText(quoteAmount);
        }
        // Preferences, settings, the selected rates and the currency lists are written before the
        // task and the callbacks are stopped.
        AppSettings.savePreferences(getApplicationContext());
        AppState.saveSettings(getApplicationContext());
        final Context appContext = getApplicationContext();
        CurrencyRepository.ensureLoaded(getApplicationContext());
        StoredState.saveRates(appContext, CurrencyRepository.selectedCurrencies);
        StoredState.saveCurrencyLists(getApplicationContext());
        // A running rate task is cancelled with interruption allowed, and pending refresh and
        // resize runnables are dropped, so none of them runs while paused.
        if (rateTask != null && rateTask.getStatus() == AsyncTask.Status.RUNNING) {
            rateTask.cancel(true);
        }
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(resizeRunnable);
        graphPanel.progressBar.setVisibility(View.GONE);
        graphPanel.errorText.setVisibility(View.GONE);
        // Pending show and retry tasks of the ad manager are removed before the ad is hidden and
        // flagged as not shown.
        final AdManager ads = adManager;
        final Handler adHandler = ads.handler;
        if (adHandler != null) {
            adHandler.removeCallbacks(ads.showTask);
            adHandler.removeCallbacks(ads.retryTask);
        }
        ads.adShown = false;
        ads.hideAd();
        views.updateEditFocus(0);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        adManager.showAd();
        // When AppState.orientationChanged is set, AppState.detectLayout is run again, and the graph is re-enabled if AppState.landscape is set.
        if (AppState.orientationChanged) {
            AppState.detectLayout(this);
            if (AppState.landscape) {
                AppSettings.showGraph = true;
            }
        }
        // The pending flag is cleared first, so a set flag leads to at most one attempt even when
        // the conditions fail. The interstitial is used only when the device is online, one is
        // present and AdManager.isRefreshDue holds. Each remote call is null-guarded, and a
        // RemoteException is only logged, so the remaining steps still run.
        if (AppState.interstitialPending) {
            AppState.interstitialPending = false;
            if (AppState.isOnline(this) && AdState.interstitial != null && AdManager.isRefreshDue()) {
                final uo ad = AdState.interstitial;
                final AdListener adListener = new AdListener();
                try {
                    final RemoteService service = ad.c;
                    if (service != null) {
                        service.setCallback(new AdListenerWrapper(adListener));
                    }
                } catch (final RemoteException e) {
                    Logger.warn("#007 Could not call remote method.", e);
                }
                final uo sameAd = AdState.interstitial;
                try {
                    final RemoteService service = sameAd.c;
                    if (service != null) {
                        service.setImmersive(false);
                    }
                } catch (final RemoteException e) {
                    Logger.warn("#007 Could not call remote method.", e);
                }
                // After AdState.interstitial.b(this), the refresh and session times are stamped
                // and the preferences are saved.
                AdState.interstitial.b(this);
                AppSettings.lastRefreshTime = AppState.now();
                AppSettings.lastSessionTime = AppState.now();
                AppState.interstitialPending = false;
                AppSettings.savePreferences(this);
            }
        }
        // reloadPending is read into a local before it is cleared, so translations reload once and
        // switchView still receives the flag.
        final boolean reload = reloadPending;
        if (reload) {
            reloadPending = false;
            CurrencyRepository.loadTranslations(getApplicationContext(), false);
        }
        graphPanel.loadFavorites();
        // If the saved base code is unknown or no longer selected, the first selected currency
        // replaces it and the graph is restored with the new pair. The quote code falls back the
        // same way to the second selected currency, so get(1) needs at least two selected
        // currencies.
        CurrencyInfo curr = CurrencyRepository.findByCode(AppSettings.baseCode);
        if (curr == null || !CurrencyRepository.selectedCurrencies.contains(curr)) {
            CurrencyRepository.ensureLoaded(this);
            curr = (CurrencyInfo) CurrencyRepository.selectedCurrencies.get(0);
            AppSettings.baseCode = curr.code;
            graphPanel.graphView.restoreState(AppSettings.baseCode, AppSettings.graphRange, AppSettings.quoteCode);
        }

        // The rates come from the resolved entries and are later used by buildGraphPoint.
        baseRate = curr.rate;
        views.leftFlag.setBackgroundResource(curr.flagResId);
        curr = CurrencyRepository.findByCode(AppSettings.quoteCode);
        if (curr == null || !CurrencyRepository.selectedCurrencies.contains(curr)) {
            CurrencyRepository.ensureLoaded(this);
            curr = (CurrencyInfo) CurrencyRepository.selectedCurrencies.get(1);
            AppSettings.quoteCode = curr.code;
            graphPanel.graphView.restoreState(AppSettings.baseCode, AppSettings.graphRange, AppSettings.quoteCode);
        }
        quoteRate = curr.rate;
        views.rightFlag.setBackgroundResource(curr.flagResId);
        views.setLeftCurrencyCode(AppSettings.baseCode);
        views.rightCodeText.setText(AppSettings.quoteCode);
        // activeSide comes back from focusedEdit as saved in onPause.
        activeSide = AppSettings.focusedEdit;
        BigDecimal amount;
        // A missing or empty amount text becomes 1, and parseDecimal also gets "1" as its
        // fallback.
        if (AppSettings.amountText == null || AppSettings.amountText.isEmpty()) {
            amount = new BigDecimal("1");
        } else {
            amount = AppState.parseDecimal(AppSettings.amountText, "1");
        }
        // Same dispatch as refreshBothSides, but with the restored amount instead of 1. For
        // focusedEdit 2, the amount goes to the quote side and the base is converted from it.
        if (activeSide == 0 || activeSide == 1) {
            setBaseAmount(amount, false);
            setQuoteAmount(AppState.convert(baseAmount, CurrencyRepository.findByCode(AppSettings.baseCode), CurrencyRepository.findByCode(AppSettings.quoteCode)), true);
        } else {
            setQuoteAmount(amount, false);
            setBaseAmount(AppState.convert(quoteAmount, CurrencyRepository.findByCode(AppSettings.quoteCode), CurrencyRepository.findByCode(AppSettings.baseCode)), true);
        }
        // If baseAmount is null at this point, it is reset to 1 and converted again; focus moves
        // to the main layout and the favorites reload.
        if (baseAmount == null) {
            setBaseAmount(new BigDecimal("1"), false);
            final BigDecimal base = baseAmount;
            final CurrencyInfo baseCurr = CurrencyRepository.findByCode(AppSettings.baseCode);
            final CurrencyInfo quoteCurr = CurrencyRepository.findByCode(AppSettings.quoteCode);
            setQuoteAmount(AppState.convert(base, baseCurr, quoteCurr), true);
            mainLayout.requestFocus();
            graphPanel.loadFavorites();
        }
        // refreshActiveSide converts once more from the leading side. The graph view, arrow and
        // split panes are laid out afterwards, and applySplitLayout calls layoutArrow a second
        // time.
        refreshActiveSide();
        graphPanel.switchView(AppSettings.showGraph, reload);
        layoutArrow();
        applySplitLayout();
        // The update label comes from AppState.lastUpdateText, called with -1 and the localized
        // last-update, AM and PM strings.
        views.updateLabel.setText(AppState.lastUpdateText(-1L, getString(R.string.last_update), getString(R.string.settings_am), getString(R.string.settings_pm)));
        // A second startup task, with code 1, follows 50 ms later.
        handler.postDelayed(new ConverterStartupTask(this, 1), 50L);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // A running calculator animation is ended before the state is saved, so the saved view
        // state holds its final values.
        final CalculatorDisplay calc = calculator;
        if (calc != null) {
            final Animator anim = calc.currentAnimator;
            if (anim != null) {
                anim.end();
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onUserInteraction() {
        // Any touch or key press ends a running calculator animation, which jumps it to its end
        // values.
        super.onUserInteraction();
        final CalculatorDisplay calc = calculator;
        if (calc != null) {
            final Animator anim = calc.currentAnimator;
            if (anim != null) {
                anim.end();
            }
        }
    }
}
