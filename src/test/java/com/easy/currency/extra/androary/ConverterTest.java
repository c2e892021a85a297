/*
 * Holds helpers shared by the other converter tests, and a test of the main converter screen.
 * storeRates saves EUR-based rates into StoredState. start launches CurrencyConverter and flushes
 * its posted work. shown renders both sides as "CODE amount = CODE amount". The test checks that
 * swapping sides survives an activity restart, and it checks the ad fallback image.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import app.currency.CurrencyInfo;
import com.google.android.gms.internal.measurement.StoredState;
import java.math.BigDecimal;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    /**
     * Arguments come in code, rate pairs, e.g. ("EUR", "1", "USD", "1.25"). An odd count makes the
     * read of codesAndRates[i + 1] throw.
     */
    static void storeRates(String... codesAndRates) {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<CurrencyInfo> list = new ArrayList<>();
        for (int i = 0; i < codesAndRates.length; i += 2) {
            CurrencyInfo info = new CurrencyInfo(codesAndRates[i]);
            info.rate = new BigDecimal(codesAndRates[i + 1]);
            list.add(info);
        }
        // The save is stamped with the current time in whole seconds.
        StoredState.lastUpdateSeconds = System.currentTimeMillis() / 1000;
        StoredState.saveRates(context, list);
    }

    static CurrencyConverter start() {
        CurrencyConverter converter = Robolectric.buildActivity(CurrencyConverter.class).setup().get();
        ShadowLooper.idleMainLooper();
        return converter;
    }

    static String shown(CurrencyConverter c) {
        return c.views.leftCodeText.getText() + " " + c.views.leftEdit.getText() + " = " + c.views.rightCodeText.getText() + " " + c.views.rightEdit.getText();
    }

    @Before
    public void rates() {
        // Every rate is relative to EUR at 1. Tests that call storeRates again overwrite these.
        storeRates("EUR", "1", "USD", "1.25", "JPY", "150", "CHF", "0.95", "GBP", "0.85");
    }

    @Test
    public void showsTwoCurrenciesAndKeepsThemAcrossARestart() {
        ActivityController<CurrencyConverter> first = Robolectric.buildActivity(CurrencyConverter.class).setup();
        CurrencyConverter converter = first.get();
        assertEquals("EUR 1 = USD 1.25", shown(converter));
        // The arrow swaps the two sides together with their amounts.
        converter.views.arrowWrapper.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("USD 1.25 = EUR 1", shown(converter));
        // The second activity must read the swapped pair back from storage.
        first.pause().stop().destroy();
        CurrencyConverter again = start();
        assertEquals("USD 1.25 = EUR 1", shown(again));
        assertEquals(View.VISIBLE, again.adManager.fallbackImage.getVisibility());
        assertEquals(50, again.adManager.fallbackImage.getHeight());
        again.adManager.fallbackImage.performClick();
        assertTrue(shadowOf(again).getNextStartedActivity().getData().toString().startsWith("market://details?id="));
    }
}
