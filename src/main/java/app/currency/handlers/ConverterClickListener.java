/*
 * Handles taps on the converter screen's controls. The action code given at construction picks the
 * branch: 0 opens the drop-down menu popup, 1 and 4 open the zoomed graph, 2 switches between
 * graph and favorites, 3 opens the currency picker, 5 starts editing a value, 6 swaps the two
 * currencies, 7 clears, 8 updates rates, and any other code opens news. Every branch works on the
 * CurrencyConverter it was given and on static AppSettings fields, which the other handlers also
 * read and write. Most branches end by reporting a label to converter.tracker.
 * ConverterStartupTask creates one instance per code and binds it to the matching views.
 */
package app.currency.handlers;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.NewsActivity;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.AppState;
import dialog.DialogHolder;
import currency.flags.CurrencyFlags;
import menu.MainMenu;
import popup.menu.ActionPopupMenu;
import app.currency3.AppSettings;
import app.converter.ui.GraphPanel;

import java.math.BigDecimal;

public final class ConverterClickListener implements View.OnClickListener {
    /**
     * Branch selector read on every click. It is final, so one instance always performs the same
     * action.
     */
    public final int action;
    /**
     * Activity whose views, amounts, rates and helpers each branch reads and changes.
     */
    public final CurrencyConverter converter;

    public ConverterClickListener(CurrencyConverter converter, int action) {
        this.action = action;
        this.converter = converter;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The main menu is created on the first menu tap and kept on the converter for
                // later taps.
                if (converter.mainMenu == null) {
                    converter.mainMenu = new MainMenu(converter, converter);
                }
                ActionPopupMenu menu = converter.mainMenu.popup;
                PopupWindow popupWindow = menu.window;
                // The popup needs its content before it can be shown, so without it this throws
                // instead of showing an empty window.
                if (menu.contentView == null) {
                    throw new IllegalStateException("setContentView was not called with a view to display.");
                }
                // A background drawable is set together with outside-touchable so that taps
                // outside the popup dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setContentView(menu.contentView);
                int[] windowPos = new int[2];
                view.getLocationOnScreen(windowPos);
                // rect holds the anchor's bounds in screen coordinates, and all placement below is
                // derived from it.
                Rect rect = new Rect(windowPos[0], windowPos[1], windowPos[0] + view.getWidth(), windowPos[1] + view.getHeight());
                // The menu is measured before placement; its measured width is kept in
                // menu.measuredWidth the first time and reused later.
                menu.menuView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int xPos;
                int yPos;
                int popupWidth;
                int popUpHeight = menu.menuView.getMeasuredHeight();
                if (menu.measuredWidth == 0) {
                    menu.measuredWidth = menu.menuView.getMeasuredWidth();
                }
                int screenWidth = AppState.screenWidth;
                int screenHeight = AppState.screenHeight;
                // Horizontal placement, traced with screen width 1080, anchor left 900, anchor
                // width 100 and menu width 300: 900 + 300 exceeds 1080, so the popup is
                // right-aligned with the anchor at 900 - (300 - 100) = 700, and it is clamped to 0
                // if that goes negative. When the menu fits, an anchor wider than the menu centers
                // the menu under it, and a narrower anchor left-aligns it.
                if ((rect.left + (popupWidth = menu.measuredWidth)) > screenWidth) {
                    xPos = rect.left - (menu.measuredWidth - view.getWidth());
                    if (xPos < 0) {
                        xPos = 0;
                    }
                } else {
                    if (view.getWidth() > popupWidth) {
                        xPos = rect.centerX() - menu.measuredWidth / 2;
                    } else {
                        xPos = rect.left;
                    }
                }
                // open above the anchor when there is more room above than below it
                boolean arrowPointsUp = false;
                if (rect.top > (screenHeight - rect.bottom)) {
                    arrowPointsUp = true;
                }
                // Vertical placement, traced with screen height 1920 and an anchor with top 1500
                // and bottom 1600: 1500 above beats 320 below, so the menu opens upward. A
                // 600-high menu fits, giving yPos = 1500 - 600 = 900. A 1700-high menu does not
                // fit, so its scroller is capped at 1500 - 100 = 1400 and the menu is placed at y
                // 15.
                if (arrowPointsUp) {
                    if (popUpHeight > rect.top) {
                        menu.scroller.getLayoutParams().height = rect.top - view.getHeight();
                        yPos = 15;
                    } else {
                        yPos = rect.top - popUpHeight;
                    }
                } else if (popUpHeight > (screenHeight - rect.bottom)) {
                    menu.scroller.getLayoutParams().height = screenHeight - rect.bottom;
                    yPos = rect.bottom;
                } else {
                    yPos = rect.bottom;
                }
                // Horizontal center of the anchor. Only the case-5 branch uses it to pick the
                // animation side.
                int arrowPos = rect.centerX();
                // The animation style depends on menu.maxVisibleItems together with the direction.
                // Values 1 to 4 fix the side, and any value other than 1 to 5 sets no style.
                switch (menu.maxVisibleItems) {
                    case 1:
                        if (arrowPointsUp) {
                            popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Left);
                        } else {
                            popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
                        }
                        break;
                    case 2:
                        if (arrowPointsUp) {
                            popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Right);
                        } else {
                            popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
                        }
                        break;
                    case 3:
                        if (arrowPointsUp) {
                            popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
                        } else {
                            popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
                        }
                        break;
                    case 4:
                        if (arrowPointsUp) {
                            popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Reflect);
                        } else {
                            popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Reflect);
                        }
                        break;
                    case 5:
                        // Example: width 1080 gives quarter 270, so a centre at or below 270 animates
                        // from the left, at or past 810 from the right, otherwise from the centre.
                        int quarter = screenWidth / 4;
                        if (arrowPos <= quarter) {
                            if (arrowPointsUp) {
                                popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Left);
                            } else {
                                popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Left);
                            }
                        } else if (arrowPos <= quarter || arrowPos >= quarter * 3) {
                            if (arrowPointsUp) {
                                popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Right);
                            } else {
                                popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
                            }
                        } else {
                            if (arrowPointsUp) {
                                popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
                            } else {
                                popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
                            }
                        }
                        break;
                }
                // xPos and yPos are passed to showAtLocation as offsets with no gravity.
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xPos, yPos);
                converter.tracker.track("Drop down Menu");
                return;

            case 1:
                converter.openZoomGraph();
                return;

            case 2:
                GraphPanel graphPanel = converter.graphPanel;
                // While favoritesDisabled is set, a click does not switch between graph and
                // favorites. It only clears that flag and shows the current view again.
                if (!graphPanel.favoritesDisabled) {
                    AppSettings.showGraph = !AppSettings.showGraph;
                }

                // Counted on every click, whether or not the view was switched.
                AppSettings.graphButtonClicks++;

                graphPanel.favoritesDisabled = false;
                // The native ad background and progress views are hidden on every click before the
                // panel switches.
                graphPanel.nativeAdBg.setVisibility(View.GONE);
                graphPanel.nativeAdProgress.setVisibility(View.GONE);

                graphPanel.switchView(AppSettings.showGraph, true);

                converter.graphPanel.switchView(AppSettings.showGraph, true);

                converter.graphPanel.loadFavorites();

                AppState.now();

                // AppState.now() runs a second time when statsTimestamp is positive.
                if (AppSettings.statsTimestamp > 0) AppState.now();

                converter.tracker.track(AppSettings.showGraph ? "Graph" : "Favorites");
                return;

            case 3:
                // pickerSide records which currency the picker will replace: 0 when the tapped
                // view is the left button wrapper, 1 for any other view this listener is bound to.
                AppSettings.pickerSide = view == converter.views.leftButtonWrapper ? 0 : 1;
                DialogHolder dialogHolder = converter.dialogHolder.holder;
                // The dialog is built on first use if startup has not already built it, then
                // reused.
                if (dialogHolder.dialog == null) {
                    dialogHolder.build(converter);
                }
                dialogHolder.dialog.show();
                converter.tracker.track(AppSettings.pickerSide == 0 ? "Base Currency" : "Quote Currency");
                return;

            case 4:
                converter.openZoomGraph();
                return;

            case 5:
                // activeSide is 1 for the left value field and 2 for any other field. The same
                // value goes into AppSettings.focusedEdit and decides whether the calculator opens
                // with the base or the quote amount.
                converter.activeSide = ((view == converter.views.leftEdit) ? 1 : 2);
                converter.views.updateEditFocus(converter.activeSide);
                converter.showCalculator((AppSettings.focusedEdit = converter.activeSide) == 1 ? converter.baseAmount : converter.quoteAmount);
                converter.tracker.track(AppSettings.focusedEdit == 1 ? "Base Currency VALUE" : "Quote Currency VALUE");
                return;

            case 6:
                // The arrow icon spins a half turn over 400 ms. Meanwhile it shrinks to 0.7 in the
                // first 200 ms and grows by 1.4286 in the next 200 ms; 0.7 x 1.4286 is about 1.0,
                // so it ends near its original size.
                Animation rotateAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(400);

                Animation scaleAnimation = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                Animation scaleAnimation2 = new ScaleAnimation(1.0F, 1.4286F, 1.0F, 1.4286F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                scaleAnimation.setDuration(200);
                scaleAnimation2.setDuration(200);
                scaleAnimation2.setStartOffset(200);

                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(rotateAnimation);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(scaleAnimation2);
                animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
                converter.views.arrowIcon.startAnimation(animationSet);

                View leftWrapper = converter.views.leftButtonWrapper;
                View rightWrapper = converter.views.rightButtonWrapper;
                // The left wrapper starts two of its own widths to the left, and the right wrapper
                // two widths to the right. Both slide back into place over 500 ms, so the buttons
                // appear to trade sides.
                Animation translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                Animation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                translateAnimation1.setDuration(500);
                translateAnimation2.setDuration(500);
                DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
                translateAnimation1.setInterpolator(decelerateInterpolator);
                translateAnimation2.setInterpolator(decelerateInterpolator);
                leftWrapper.startAnimation(translateAnimation1);
                rightWrapper.startAnimation(translateAnimation2);
                // Codes, amounts and rates are swapped together before recalculate() so the result
                // and the graph use the new pair.
                String temp = AppSettings.baseCode;
                AppSettings.baseCode = AppSettings.quoteCode;
                AppSettings.quoteCode = temp;
                converter.views.setLeftCurrencyCode(AppSettings.baseCode);
                converter.views.rightCodeText.setText(AppSettings.quoteCode);
                BigDecimal tempAmount = converter.baseAmount;
                converter.setBaseAmount(converter.quoteAmount, true);
                converter.setQuoteAmount(tempAmount, true);
                BigDecimal tempRate = converter.baseRate;
                converter.baseRate = converter.quoteRate;
                converter.quoteRate = tempRate;

                // Flags are looked up from the already swapped codes, so each flag follows its new
                // side.
                converter.views.leftFlag.setBackgroundResource(CurrencyFlags.getFlagResId(AppSettings.baseCode));
                converter.views.rightFlag.setBackgroundResource(CurrencyFlags.getFlagResId(AppSettings.quoteCode));

                converter.refreshActiveSide();

                // The graph is redrawn only while graph mode is selected.
                if (AppSettings.showGraph) converter.graphPanel.updateGraph(true);

                converter.tracker.track("flip currencies arrow");
                return;

            case 7:
                // When the calculator is not shown, clearing drops focus and hides it; otherwise
                // favorites are reloaded and the current view is restored.
                if (!converter.calculator.shown) {
                    // activeSide and AppSettings.focusedEdit are both reset to 0, meaning neither
                    // value field is focused.
                    converter.activeSide = 0;
                    converter.views.updateEditFocus(converter.activeSide);
                    AppSettings.focusedEdit = 0;
                    converter.calculator.reveal(null);
                    converter.tracker.track("CLEAR (calculator hidden)");
                } else {
                    converter.calculator.reveal(converter.views.clearIcon);
                    converter.graphPanel.favoritesDisabled = false;
                    converter.graphPanel.loadFavorites();
                    converter.graphPanel.switchView(AppSettings.showGraph, false);
                    converter.tracker.track("CLEAR (calculator visible)");
                }
                return;

            case 8:
                // Any queued automatic refresh is removed from the handler before the rate task is
                // started directly.
                converter.handler.removeCallbacks(converter.refreshRunnable);
                converter.startRateTask();
                AppSettings.updateButtonClicks++;
                AppState.now();

                if (AppSettings.statsTimestamp > 0) AppState.now();
                converter.tracker.track("Update Rates");
                return;

            default:
                // Reached by code 9, which startup binds to the news button, and by any code not
                // listed above. The update progress label is hidden before NewsActivity starts.
                converter.views.updateLabelProgress.setVisibility(View.GONE);
                converter.startActivity(new Intent(converter, NewsActivity.class));
                converter.tracker.track("News");
                return;
        }
    }
}
