/*
 * Drives the converter activity's two currency picker dialogs under Robolectric and checks that a
 * picked pair, a favourite toggled on and off, a side swap and a favourite chosen by long-press
 * all survive destroying the activity and starting a new one. openPicker opens the dialog for one
 * side and lays out its list. pick builds on openPicker to click the row for a code and expect the
 * dialog to close. favourites reads the codes shown in the graph panel's favourites list.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private CurrencyConverter converter;

    private ListView openPicker(boolean left) {
        (left ? converter.views.leftButtonWrapper : converter.views.rightButtonWrapper).performClick();
        // Runs the work posted by the click, so the dialog and its list exist before they are
        // looked up.
        ShadowLooper.idleMainLooper();
        ListView list = converter.dialogHolder.holder.dialog.findViewById(R.id.select_currency_list);
        // A ListView makes child row views only after measure and layout, and getChildAt below
        // needs them; the 4000 px height gives room for the rows the test clicks.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private void pick(boolean left, String code) {
        ListView list = openPicker(left);
        // The row index is the currency's position in selectedCurrencies, so this relies on the
        // list showing currencies in that order.
        int row = CurrencyRepository.selectedCurrencies.indexOf(CurrencyRepository.findByCode(code));
        list.performItemClick(list.getChildAt(row), row, row);
        ShadowLooper.idleMainLooper();
        assertFalse(converter.dialogHolder.holder.dialog.isShowing());
    }

    private String favourites() {
        StringBuilder text = new StringBuilder();
        ListView list = converter.graphPanel.favList;
        // Joins the adapter's codes in list order, space-separated, for a single string
        // comparison.
        for (int i = 0; i < list.getAdapter().getCount(); i++) text.append(((CurrencyInfo) list.getAdapter().getItem(i)).code).append(' ');
        return text.toString().trim();
    }

    @Test
    public void pickedStarredAndSwappedCurrenciesStayAfterARestart() {
        // Rates are per euro, so CHF 1 converts to JPY 150 / 0.95 = 157.894..., shown below as
        // 157.89 at two decimals.
        ConverterTest.storeRates("EUR", "1", "USD", "1.25", "JPY", "150", "CHF", "0.95", "GBP", "0.85");
        org.robolectric.android.controller.ActivityController<CurrencyConverter> controller = org.robolectric.Robolectric.buildActivity(CurrencyConverter.class).setup();
        converter = controller.get();
        ShadowLooper.idleMainLooper();
        // Opens the graph panel, whose favourites list favourites() and the long-press step read.
        converter.views.graphButtonWrapper.performClick();
        ShadowLooper.idleMainLooper();
        pick(false, "JPY");
        pick(true, "CHF");
        assertEquals("CHF 1 = JPY 157.89", ConverterTest.shown(converter));
        assertEquals(CurrencyRepository.findByCode("JPY").flagResId, org.robolectric.Shadows.shadowOf(converter.views.rightFlag.getBackground()).getCreatedFromResId());
        // Picking CHF and JPY adds no entry, since the list already holds them.
        assertEquals("CHF GBP JPY USD", favourites());

        ListView list = openPicker(true);
        int eur = CurrencyRepository.selectedCurrencies.indexOf(CurrencyRepository.findByCode("EUR"));
        // The star toggles EUR in and then out again; it appears between CHF and GBP, so the list
        // is expected in code order.
        list.getChildAt(eur).findViewById(R.id.select_currency_list_item_fav_icon).performClick();
        assertEquals("CHF EUR GBP JPY USD", favourites());
        list.getChildAt(eur).findViewById(R.id.select_currency_list_item_fav_icon).performClick();
        assertEquals("CHF GBP JPY USD", favourites());
        // Closes the dialog before the swap, so the later clicks reach the main screen.
        converter.dialogHolder.holder.dialog.findViewById(R.id.close_dialog).performClick();

        converter.views.arrowWrapper.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("JPY 157.89 = CHF 1", ConverterTest.shown(converter));

        ListView favs = converter.graphPanel.favList;
        favs.measure(0, 0);
        favs.layout(0, 0, 480, 2000);
        // Row 1 is GBP in "CHF GBP JPY USD"; the left amount is worth 0.85 / 0.95 ≈ 0.8947 GBP,
        // shown as 0.89.
        assertEquals("0.89", ((android.widget.TextView) favs.getChildAt(1).findViewById(R.id.fav_list_result)).getText().toString());
        // A long press puts that favourite on the right side, keeping JPY on the left.
        favs.getChildAt(1).performLongClick();
        assertEquals("JPY 157.89 = GBP 0.89", ConverterTest.shown(converter));
        // Takes the activity through its whole teardown, so the new activity started below can
        // only show state that was stored.
        controller.pause().stop().destroy();
        assertEquals("JPY 157.89 = GBP 0.89", ConverterTest.shown(ConverterTest.start()));
    }
}
