package app.currency;

import currency.flags.CurrencyFlags;

import java.math.BigDecimal;

/** One currency: code, translated name and locations, list flags, flag, rate (units per base unit) and the converted text. */
public class CurrencyInfo {
    public final String code;
    public String name;
    public String description;
    public boolean active;
    public boolean popular;
    public int flagResId;
    public BigDecimal rate;
    public String rateText;

    public CurrencyInfo(String code) {
        this.code = code;
        this.flagResId = CurrencyFlags.getFlagResId(code);
    }

    /**
     * flagResId is not copied but derived again from code by the constructor. The rate is shared,
     * which BigDecimal's immutability allows.
     */
    public CurrencyInfo copy() {
        CurrencyInfo copy = new CurrencyInfo(code);
        copy.name = name;
        copy.description = description;
        copy.active = active;
        copy.popular = popular;
        copy.rate = rate;
        copy.rateText = rateText;
        return copy;
    }
}
