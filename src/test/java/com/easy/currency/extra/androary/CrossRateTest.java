/*
 * Checks that CrossRateCalculator derives rates for codes with no direct rate from fixed inputs,
 * and that it returns null where it has no rule.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.compat.CrossRateCalculator;
import java.math.BigDecimal;
import org.junit.Test;

public class CrossRateTest {
    private static BigDecimal cross(String code) {
        // Every case gets the same five inputs. With them, DEM is 1.95583, mBTC is 500, CUP is 50
        // and MRO is 900, while USD has no rule and gives null. For metals, XAUg is derived from
        // 1, but XAU gives null.
        return CrossRateCalculator.convertCurrency(code, new BigDecimal("2"), new BigDecimal("0.5"), BigDecimal.ONE, new BigDecimal("90"), new BigDecimal("655"));
    }

    @Test
    public void missingRatesAreDerivedByTheirRule() {
        assertEquals(new BigDecimal("1.95583"), cross("DEM"));
        assertEquals(0, new BigDecimal("500").compareTo(cross("mBTC")));
        assertEquals(0, new BigDecimal("50").compareTo(cross("CUP")));
        assertEquals(0, new BigDecimal("900").compareTo(cross("MRO")));
        assertNull(cross("USD"));
        assertEquals(0, new BigDecimal("31.1034768").compareTo(CrossRateCalculator.convertPreciousMetal("XAUg", BigDecimal.ONE, null, null, null)));
        assertNull(CrossRateCalculator.convertPreciousMetal("XAU", BigDecimal.ONE, null, null, null));
    }
}
