/*
 * Reacts when focus moves into one of the converter's value fields, following the same steps as
 * click action 5. It marks that side active (1 for left, 2 otherwise), updates the focus styling,
 * stores the side in AppSettings.focusedEdit and opens the calculator with that side's amount.
 * Losing focus does nothing, and kinds other than 0 are ignored.
 */
package app.currency.handlers;

import android.view.View;

import com.easy.currency.extra.androary.CurrencyConverter;
import app.currency3.AppSettings;

/**
 * Focus handler of the converter value fields (kind 0).
 */
public final class ConverterFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public ConverterFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                CurrencyConverter converter = (CurrencyConverter) this.target;
                if (hasFocus) {
                    converter.activeSide = view == converter.views.leftEdit ? 1 : 2;
                    converter.views.updateEditFocus(converter.activeSide);
                    converter.showCalculator((AppSettings.focusedEdit = converter.activeSide) == 1 ? converter.baseAmount : converter.quoteAmount);
                }
                return;
        }
    }
}
