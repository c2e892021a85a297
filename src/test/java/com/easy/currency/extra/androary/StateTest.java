/*
 * Exercises the static state without an activity. It saves currency lists, rates and settings,
 * resets the in-memory values and reloads them through the application context. It checks
 * AppState.convert and parseDecimal with hand-made currencies. It also checks that currency names
 * follow the chosen language. restoreDefaults resets the shared static fields, since each test
 * changes them.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import java.math.BigDecimal;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreDefaults() {
        AppState.decimals = 2;
        AppState.updateInterval = -1;
        AppState.wifiOnly = false;
        AppState.newsCurrency = "USD";
        CurrencyRepository.allCurrencies = null;
    }

    /**
     * The raw list is cast item by item, so anything but a CurrencyInfo would throw
     * ClassCastException.
     */
    private static String codes(ArrayList list) {
        StringBuilder text = new StringBuilder();
        for (Object item : list) text.append(((CurrencyInfo) item).code).append(' ');
        return text.toString().trim();
    }

    @Test
    public void settingsListsAndRatesSurviveANewLoad() {
        // The test relies on ensureLoaded rebuilding the repository when allCurrencies is null.
        CurrencyRepository.allCurrencies = null;
        CurrencyRepository.ensureLoaded(context);
        assertEquals("AUD CAD CHF CNY EUR GBP JPY USD", codes(CurrencyRepository.selectedCurrencies));
        assertEquals("CHF GBP JPY USD", codes(CurrencyRepository.popularCurrencies));

        // After the reload, EUR is expected in code order ("CHF EUR GBP JPY USD"), not at the end
        // where add put it.
        CurrencyRepository.selectedCurrencies.remove(CurrencyRepository.findByCode("CAD"));
        CurrencyRepository.popularCurrencies.add(CurrencyRepository.findByCode("EUR"));
        StoredState.saveCurrencyLists(context);
        CurrencyRepository.findByCode("JPY").rate = new BigDecimal("160.5");
        StoredState.saveRates(context, CurrencyRepository.allCurrencies);
        AppState.decimals = 4;
        AppState.updateInterval = 300000;
        AppState.wifiOnly = true;
        AppState.newsCurrency = "GBP";
        AppState.saveSettings(context);

        // Puts the defaults back in memory, so the checks below can pass only through what was
        // saved.
        AppState.decimals = 2;
        AppState.updateInterval = -1;
        AppState.wifiOnly = false;
        AppState.newsCurrency = "USD";
        CurrencyRepository.allCurrencies = null;
        CurrencyRepository.ensureLoaded(context);
        // Rates load into the freshly built currency list, so this must come after ensureLoaded.
        StoredState.loadRates(context, CurrencyRepository.allCurrencies);
        AppState.loadSettings(context);
        assertEquals("AUD CHF CNY EUR GBP JPY USD", codes(CurrencyRepository.selectedCurrencies));
        assertEquals("CHF EUR GBP JPY USD", codes(CurrencyRepository.popularCurrencies));
        assertEquals(new BigDecimal("160.5"), CurrencyRepository.findByCode("JPY").rate);
        assertEquals(4, AppState.decimals);
        assertEquals(300000, AppState.updateInterval);
        assertTrue(AppState.wifiOnly);
        assertEquals("GBP", AppState.newsCurrency);
    }

    @Test
    public void convertsThroughRatesAndParsesWithFallback() {
        CurrencyInfo eur = new CurrencyInfo("EUR");
        eur.rate = BigDecimal.ONE;
        CurrencyInfo usd = new CurrencyInfo("USD");
        usd.rate = new BigDecimal("1.25");
        CurrencyInfo jpy = new CurrencyInfo("JPY");
        jpy.rate = new BigDecimal("150");
        // Rates are per euro: 10 EUR × 1.25 = 12.5 USD, and 10 USD × 150 / 1.25 = 1200 JPY.
        // compareTo is used because BigDecimal.equals also compares scale.
        assertEquals(0, new BigDecimal("12.5").compareTo(AppState.convert(BigDecimal.TEN, eur, usd)));
        assertEquals(0, new BigDecimal("1200").compareTo(AppState.convert(BigDecimal.TEN, usd, jpy)));
        CurrencyInfo unrated = new CurrencyInfo("XYZ");
        // A null or zero source rate gives zero instead of a division error.
        assertEquals(BigDecimal.ZERO, AppState.convert(BigDecimal.TEN, unrated, usd));
        unrated.rate = BigDecimal.ZERO;
        assertEquals(BigDecimal.ZERO, AppState.convert(BigDecimal.TEN, unrated, usd));
        // A CurrencyInfo built directly is not added to the repository, so a lookup by its code
        // gives null.
        assertNull(CurrencyRepository.findByCode("XYZ"));
        // The text is trimmed before parsing. Unparseable or null text gives the fallback string's
        // value instead.
        assertEquals(new BigDecimal("2.5"), AppState.parseDecimal(" 2.5 ", "1"));
        assertEquals(BigDecimal.ONE, AppState.parseDecimal("abc", "1"));
        assertEquals(BigDecimal.ZERO, AppState.parseDecimal(null, "0"));
    }

    @Test
    public void namesFollowTheChosenLanguage() {
        // Sets both language fields, so the fresh load reads language 2 texts.
        StoredState.textLanguage = 2;
        AppState.languageIndex = 2;
        CurrencyRepository.allCurrencies = null;
        CurrencyRepository.ensureLoaded(context);
        assertEquals("US-Dollar", CurrencyRepository.findByCode("USD").name);
        assertTrue(CurrencyRepository.findByCode("EUR").description.contains("Deutschland"));
        StoredState.textLanguage = 0;
        AppState.languageIndex = 0;
        // Passing true reapplies the names to the loaded currencies without clearing
        // allCurrencies.
        CurrencyRepository.loadTranslations(context, true);
        assertEquals("United States Dollar", CurrencyRepository.findByCode("USD").name);
    }
}
