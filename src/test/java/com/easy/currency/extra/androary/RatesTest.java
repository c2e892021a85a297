/*
 * Checks the two rate parsers in isolation. RateFeedParser reads an XML feed of Cube elements, and
 * FallbackRateSource reads a JSON object. Each keeps the rates per euro as strings keyed by
 * currency code and drops entries it can't use. Malformed input has to throw or give false. With
 * no source address set, fetching gives null.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.internal.ads.FallbackRateSource;
import feed.RateFeedParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatesTest {
    private static RateFeedParser feed(String text) throws Exception {
        RateFeedParser parser = new RateFeedParser(0);
        parser.parse(text);
        return parser;
    }

    /**
     * Passes only if parsing throws; fail() throws an AssertionError, which is not an Exception,
     * so the catch does not swallow it.
     */
    private static void malformed(String text) {
        try {
            feed(text);
            fail(text);
        } catch (Exception expected) {
        }
    }

    @Test
    public void feedGivesRatesPerEuroAndRejectsAMalformedFeed() throws Exception {
        RateFeedParser parser = feed("<?xml version=\"1.0\"?><rates base=\"EUR\"><Cube><Cube currency=\"USD\" rate=\"1.0850\"/>"
                + "<Cube currency=\"JPY\" rate=\"162.3\"/><Cube currency=\"GBP\" rate=\"n/a\"/><Cube currency=\"CHF\" rate=\"0\"/></Cube></rates>");
        // The rate text is kept as written, trailing zero included.
        assertEquals("1.0850", parser.crossRates.get("USD"));
        assertEquals("162.3", parser.crossRates.get("JPY"));
        // The "n/a" and "0" rates are left out, so two of the four entries remain.
        assertEquals(2, parser.crossRates.size());
        malformed("<rates><Cube currency=\"USD\" rate=\"1.08\"/>");
        malformed("<rates><Cube currency=\"USD\" rate=\"1.08\"></rates>");
        malformed("<html><body>Service unavailable</body></html>");
        malformed("USD 1.08");
        System.clearProperty("rates.url");
        assertNull(RateFeedParser.fetch(config.TextResources.decode(new char[]{}, 0, 0L)));
    }

    @Test
    public void fallbackSourceGivesRatesPerEuroOrFails() {
        FallbackRateSource source = new FallbackRateSource(RuntimeEnvironment.getApplication());
        // Returns true once at least one usable rate was read, although GBP's "x" is rejected.
        assertTrue(source.parse("{\"base\":\"EUR\",\"rates\":{\"USD\":1.085,\"JPY\":162.3,\"IDR\":17350,\"XAU\":0.00041,\"GBP\":\"x\"}}"));
        assertEquals("1.085", source.parsedRates.get("USD"));
        // Whole and very small numbers come back as plain strings: "17350", not "17350.0", and
        // "0.00041" without an exponent.
        assertEquals("17350", source.parsedRates.get("IDR"));
        assertEquals("0.00041", source.parsedRates.get("XAU"));
        // Four of the five entries are kept, with only the non-numeric GBP dropped.
        assertEquals(4, source.parsedRates.size());
        // Truncated JSON, an empty rates object, HTML and null each give false rather than
        // throwing.
        assertFalse(source.parse("{\"base\":\"EUR\",\"rates\":{\"USD\":1.08"));
        assertFalse(source.parse("{\"base\":\"EUR\",\"rates\":{}}"));
        assertFalse(source.parse("<html>Service unavailable</html>"));
        assertFalse(source.parse(null));
        System.clearProperty("rates.fallback.url");
        assertNull(source.download(true));
    }
}
