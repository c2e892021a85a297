/*
 * Supplies rates for codes that the rate arguments do not cover directly. convertCurrency fills
 * two static string tables on its first call. It then tries the scaling checks, then the first
 * table, whose value is returned as is, then the second, whose value scales usd. An unmatched code
 * gives null. convertPreciousMetal scales one of four metal rates by a fixed gram factor, and all
 * codes match by case-sensitive equals.
 */
package app.compat;

import com.google.android.gms.internal.measurement.AppState;

import java.math.BigDecimal;
import java.util.HashMap;

/** The cross-rate rules: rates derived for currencies the feeds lack (legacy euro currencies, BTC units, pegged currencies, metals per gram). */
public abstract class CrossRateCalculator {

    public static BigDecimal convertCurrency(String currencyCode, BigDecimal usd, BigDecimal bitcoin, BigDecimal eur, BigDecimal inr, BigDecimal xof) {
        // Both tables are rebuilt together when either is null, so after this block both hold the
        // entries below.
        if (currencyRates == null || fixedCurrencyRates == null) {
            currencyRates = new HashMap<>();
            fixedCurrencyRates = new HashMap<>();
            currencyRates.put("ATS", "13.7603");
            currencyRates.put("BEF", "40.3399");
            currencyRates.put("CYP", "0.585274");
            currencyRates.put("NLG", "2.20371");
            currencyRates.put("EEK", "15.6466");
            currencyRates.put("FIM", "5.94573");
            currencyRates.put("FRF", "6.55957");
            currencyRates.put("DEM", "1.95583");
            currencyRates.put("GRD", "340.750");
            currencyRates.put("IEP", "0.787564");
            currencyRates.put("ITL", "1936.27");
            currencyRates.put("LUF", "40.3399");
            currencyRates.put("MTL", "0.4293");
            currencyRates.put("PTE", "200.482");
            currencyRates.put("SKK", "30.1260");
            currencyRates.put("SIT", "239.640");
            currencyRates.put("ESP", "166.386");
            currencyRates.put("LVL", "0.702804");
            currencyRates.put("LTL", "3.4528");
            currencyRates.put("HRK", "7.53450");
            currencyRates.put("XPF", "119.331742");
            currencyRates.put("XAF", "655.957");
            currencyRates.put("XOF", "655.957");
            fixedCurrencyRates.put("CUC", "1");
            fixedCurrencyRates.put("CUP", "25");
        }

        // Each scaling line multiplies one argument by a power of ten, e.g. a bitcoin rate of
        // 0.00002 gives 0.02 for mBTC and 2000 for sBTC.
        if (currencyCode.equals("mBTC")) return bitcoin.multiply(new BigDecimal("1000"));
        if (currencyCode.equals("uBTC")) return bitcoin.multiply(new BigDecimal("1000000"));
        if (currencyCode.equals("sBTC")) return bitcoin.multiply(new BigDecimal("100000000"));
        if (currencyCode.equals("BYR")) return eur.multiply(new BigDecimal("10000"));
        if (currencyCode.equals("MRO")) return inr.multiply(new BigDecimal("10"));
        if (currencyCode.equals("STD")) return xof.multiply(new BigDecimal("1000"));

        // fixed rate currencies
        String rate = (String) currencyRates.get(currencyCode);
        // A hit here is returned without using any rate argument, so the result does not depend on
        // usd, eur or the others.
        if (rate != null) {
            return AppState.parseDecimal(rate, "1");
        }
        String fixedRate = (String) fixedCurrencyRates.get(currencyCode);
        // Here the table value multiplies the usd rate: with usd at 1.1, CUP gives 25 × 1.1 =
        // 27.5.
        if (fixedRate != null) {
            return AppState.parseDecimal(fixedRate, "1").multiply(usd);
        }

        return null;
    }
    /**
     * Only these four codes are handled, each by one multiplication, e.g. an xau rate of 0.0005
     * gives 0.0005 × 31.1034768 ≈ 0.01555 for XAUg.
     */
    public static BigDecimal convertPreciousMetal(String currencyCode, BigDecimal xau, BigDecimal xag, BigDecimal xpd, BigDecimal xpt) {
        final BigDecimal ONE_TROY_OUNCE_IN_GRAMS = new BigDecimal("31.1034768");
        if (currencyCode.equals("XAUg"))
            return xau.multiply(ONE_TROY_OUNCE_IN_GRAMS);
        if (currencyCode.equals("XAGg"))
            return xag.multiply(ONE_TROY_OUNCE_IN_GRAMS);
        if (currencyCode.equals("XPDg"))
            return xpd.multiply(ONE_TROY_OUNCE_IN_GRAMS);
        if (currencyCode.equals("XPTg"))
            return xpt.multiply(ONE_TROY_OUNCE_IN_GRAMS);

        return null;
    }
    /**
     * Filled lazily by convertCurrency and shared by all callers; values are kept as decimal
     * strings and parsed on every lookup.
     */
    public static HashMap currencyRates;
    public static HashMap fixedCurrencyRates;
}
