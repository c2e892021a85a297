package app.currency.handlers;

import android.view.View;

import com.easy.currency.extra.androary.CurrencyConverter;
import app.currency3.AppSettings;
import textfield.ClearIconHandler;
import textfield.DropdownIconHandler;

/**
 * Focus handler picked by kind: 0 converter value fields, 1 clear icon visibility, any other value
 * dropdown icon state.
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
                // Only gaining focus is handled; losing focus leaves the stored focus index
                // unchanged.
                if (hasFocus) {
                    converter.activeSide = view == converter.views.leftEdit ? 1 : 2;
                    converter.views.updateEditFocus(converter.activeSide);
                    converter.showCalculator((AppSettings.activeSide = converter.activeSide) == 1 ? converter.baseValue : converter.quoteValue);
                }
                return;
            case 1:
                ClearIconHandler clearHandler = (ClearIconHandler) this.target;
                clearHandler.applyVisibility(clearHandler.isIconVisible());
                break;
            default:
                DropdownIconHandler dropdownHandler = (DropdownIconHandler) this.target;
                dropdownHandler.editTextFocused = hasFocus;
                dropdownHandler.refreshState();
                // On focus loss the dropdown popup is closed and its dirty flag cleared.
                if (!hasFocus) {
                    dropdownHandler.setPopupShowing(false);
                    dropdownHandler.popupDirty = false;
                }
        }
    }
}
