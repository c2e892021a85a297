/*
 * Runs the converter's update button against RatesServer, which serves a temporary text file of
 * per-euro rates. It checks that changed rates appear, that the update time moves on and its label
 * is written, and that DEM gets a rate though the file has none. With both rate addresses cleared,
 * an update has to show the error text and keep the last rates. StringCache.feedUrl is cleared
 * whenever the source changes.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.currency.CurrencyRepository;
import cache.StringCache;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private CurrencyConverter converter;

    private void update() throws Exception {
        // The click starts rateTask, and get() blocks until its background work ends. Only then
        // does idling run the main-thread step that shows the result.
        converter.views.updateButtonWrapper.performClick();
        converter.rateTask.get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void updateShowsServedRatesAndKeepsThemWhenTheServerIsDown() throws Exception {
        File rates = File.createTempFile("rates", ".txt");
        Files.writeString(rates.toPath(), "EUR 1\nUSD 1.2\nJPY 160\n");
        System.setProperty("rates.file", rates.getPath());
        server.RatesServer.start();
        StringCache.feedUrl = null;
        converter = ConverterTest.start();
        update();
        assertEquals("EUR 1 = USD 1.2", ConverterTest.shown(converter));
        Files.writeString(rates.toPath(), "EUR 1\nUSD 1.5\nJPY 160\n");
        // A value of 1 makes the check below prove that the update wrote a new time.
        StoredState.lastUpdateSeconds = 1;
        update();
        assertEquals("EUR 1 = USD 1.5", ConverterTest.shown(converter));
        assertTrue(StoredState.lastUpdateSeconds > 1);
        assertEquals(AppState.lastUpdateText(-1, "Last update:", "AM", "PM"), converter.views.updateLabel.getText().toString());
        // DEM is not in the served file, yet it gets 1.95583 per euro, the irrevocable fixed rate
        // of the mark.
        assertEquals("1.95583", CurrencyRepository.findByCode("DEM").rate.toPlainString());

        System.clearProperty("rates.url");
        System.clearProperty("rates.fallback.url");
        StringCache.feedUrl = null;
        update();
        // The failed update shows the error text, and the rates fetched before stay shown.
        assertEquals(converter.getString(R.string.update_error), converter.views.updateLabel.getText().toString());
        assertEquals("EUR 1 = USD 1.5", ConverterTest.shown(converter));
    }
}
