/*
 * Kind 0 acts only while converter.calculator is null and the layout has a real size, so the
 * calculator is built once, on the first sized pass. It sets converter.layoutOffset, which the
 * portrait height calculation then uses, and it places the calculator container differently on
 * large landscape screens. Kind 1 only copies a display's height into that display.
 */
package app.currency.handlers;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import app.calculator.display.CalculatorDisplay;
import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.AppState;

/**
 * Layout change handler picked by kind: 0 creates the calculator once the converter layout has a
 * size, 1 records a display's height.
 */
public final class ConverterLayoutListener implements View.OnLayoutChangeListener {
    public final Object target;
    public final int kind;

    public ConverterLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                CurrencyConverter converter = (CurrencyConverter) this.target;
                // Passes with zero width or zero height are ignored. Once calculator is set, this
                // whole branch is skipped.
                if (converter.calculator == null && (bottom - top != 0 && right - left != 0)) {
                    // Space the converter layout does not fill, in the same units as AppState.screenHeight.
                    converter.layoutOffset = AppState.screenHeight - (bottom - top);
                    // One TypedValue is reused: each color is read from outValue.data right after
                    // its resolveAttribute call, before the next call overwrites it.
                    TypedValue outValue = new TypedValue();
                    Resources.Theme theme = converter.getTheme();
                    theme.resolveAttribute(R.attr.calculator_bg_color, outValue, true);
                    int calculatorBgColor = outValue.data;
                    theme.resolveAttribute(R.attr.calculator_display_stroke_color, outValue, true);
                    int displayColor = outValue.data;

                    converter.calculatorContainer = new RelativeLayout(converter);
                    converter.calculatorContainer.setId(R.id.my_id_calculator_wrapper);
                    converter.calculatorContainer.setBackgroundColor(calculatorBgColor);
                    converter.calculator = new CalculatorDisplay(converter, converter.calculatorContainer);
                    converter.calculator.converter = converter;
                    // On large landscape screens the container is attached with false and is not
                    // added to mainLayout here. The split width is updated only after the display
                    // is attached.
                    if (AppState.largeScreen && AppState.landscape) {
                        converter.calculator.attach(converter.calculatorContainer, false, displayColor);
                        converter.updateSplitWidth();
                        converter.calculator.hide();
                    } else {
                        // The calculator gets the height left after the news area and layout
                        // offset, aligned to the parent bottom.
                        int calculatorHeight = AppState.screenHeight - converter.views.newsSize - converter.layoutOffset;
                        RelativeLayout.LayoutParams rules = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculatorHeight);
                        rules.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        converter.calculator.attach(converter.calculatorContainer, true, displayColor);
                        converter.mainLayout.addView(converter.calculatorContainer, rules);
                        // Both paths hide the calculator right after attaching it, so it starts
                        // hidden.
                        converter.calculator.hide();
                    }
                }
                return;

            case 1:
                CalculatorDisplay display = (CalculatorDisplay) this.target;
                // Only passes with a positive width update translationOffset, which is set to the
                // display's current height.
                if (right - left > 0) {
                    display.translationOffset = bottom - top;
                }
                break;
        }
    }
}
