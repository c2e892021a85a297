/*
 * Checks that CurrencyFlags returns each known code's own flag drawable and the euro flag for an
 * unknown or null code.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import currency.flags.CurrencyFlags;
import org.junit.Test;

public class FlagsTest {
    @Test
    public void knownCodesHaveTheirFlagAndUnknownOnesFallBackToTheEuro() {
        assertEquals(R.drawable.ic_flag_jpy, CurrencyFlags.getFlagResId("JPY"));
        assertNotEquals(R.drawable.ic_flag_eur, CurrencyFlags.getFlagResId("USD"));
        assertEquals(R.drawable.ic_flag_eur, CurrencyFlags.getFlagResId("XYZ"));
        // A null code must not throw; it gets the euro flag as well.
        assertEquals(R.drawable.ic_flag_eur, CurrencyFlags.getFlagResId(null));
    }
}
