package app.measurement;

import app.currency.CurrencyInfo;
import app.currency.list.CurrencyItem;

import java.util.Comparator;

/** Orders currencies alphabetically by code: mode 4 compares list items, the other modes CurrencyInfo. */
public class CurrencyComparator implements Comparator {
    /**
     * Set once at construction. Only the value 4 changes how compare casts its arguments.
     */
    public final int mode;

    public CurrencyComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object first, Object second) {
        // Mode 4 casts both arguments to CurrencyItem, so passing CurrencyInfo objects with this
        // mode throws ClassCastException. String.compareTo makes the order case-sensitive, and a
        // null code throws NullPointerException.
        if (mode == 4) {
            return ((CurrencyItem) first).currencyCode.compareTo(((CurrencyItem) second).currencyCode);
        }
        return ((CurrencyInfo) first).code.compareTo(((CurrencyInfo) second).code);
    }
}
