/*
 * One row of the currency list, where type picks its kind: 0 for a currency, -2 and -3 for the two
 * group headers, -4 for the hint and -5 for the warning.
 */
package app.currency.list;

import java.util.List;

public final class CurrencyItem {
    public final String currencyCode;
    public boolean checked;
    public int flagResId;
    public String highlightedName;
    public String highlightedTitle;
    public String name = "";
    /**
     * Only the adapter fills these: the normalized strings when a currency item is created, and
     * the part lists lazily while filtering.
     */
    public String normalizedName;
    public String normalizedTitle;
    public List normalizedNameParts;
    public List nameParts;
    public String title = "";
    public final int type;

    public CurrencyItem(int type, String currencyCode) {
        this.type = type;
        this.currencyCode = currencyCode;
        if (type == -2 || type == -3) {
            this.title = currencyCode.toUpperCase();
        }
        if (type == -4 || type == -5) {
            this.title = currencyCode;
        }
    }

    public final boolean isHint() {
        return this.type == -4;
    }

    public final boolean isHeader() {
        return this.type == -2 || this.type == -3;
    }
}
