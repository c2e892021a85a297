/*
 * Opens the converter's popup menu and checks its titled items, then clicks one by child index.
 * The phone layout offers Share app, Share rates and Settings. A two-pane landscape layout adds
 * Switch sides, which swaps which pane sits on the left. Share rates sends both directions of the
 * shown pair through a chooser.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Collects every child's tv_title as "title|". Children without a title are skipped, yet they
     * still count for getChildAt. That is why Switch sides, the third title, is clicked as child
     * 4.
     */
    private static ViewGroup openMenu(CurrencyConverter converter, String expected) {
        converter.views.menuButtonWrapper.performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup items = converter.mainMenu.popup.trackContainer;
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView title = items.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) titles.append(title.getText()).append('|');
        }
        assertEquals(expected, titles.toString());
        return items;
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void switchSwapsThePanesOfATwoPaneScreen() {
        CurrencyConverter converter = ConverterTest.start();
        assertSame(converter.viewFlipper, converter.landscapeLeftSide.getChildAt(0));
        openMenu(converter, "Share app|Share rates|Switch sides|Settings|").getChildAt(4).performClick();
        assertSame(converter.landscapeCurrencyWrapper, converter.landscapeLeftSide.getChildAt(0));
    }

    @Test
    public void shareRatesSendsTheRatesOfTheShownPair() {
        ConverterTest.storeRates("EUR", "1", "USD", "1.25");
        CurrencyConverter converter = ConverterTest.start();
        ViewGroup items = openMenu(converter, "Share app|Share rates|Settings|");
        items.getChildAt(2).performClick();
        Intent chooser = shadowOf(converter).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Both directions come first: 1 EUR = 1.25 USD and 1 USD = 0.8 EUR, followed by a line
        // starting with "(".
        assertTrue(text, text.startsWith("1 EUR = 1.25 USD\n1 USD = 0.8 EUR\n("));
    }
}
