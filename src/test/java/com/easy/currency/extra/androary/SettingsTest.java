/*
 * Drives the Settings screen's choice dialogs and checks where the chosen values land: the static
 * AppState and StoredState fields, the "settings" SharedPreferences, and a converter started
 * afterwards. It also maps each stored update interval to its shown label and checked dialog row,
 * and back. A last check covers SettingsActivity's toolbar. restoreDefaults resets the static
 * fields after each test, so one test's choices don't carry into the next.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Mode 0 is Context.MODE_PRIVATE; this is the same preferences file the screen is expected to
     * write.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);

    @After
    public void restoreDefaults() {
        AppState.decimals = 2;
        AppState.languageIndex = 0;
        StoredState.theme = 0;
        app.currency.CurrencyRepository.allCurrencies = null;
    }

    /** Taps the row, then the dialog item; returns the dialog's list. */
    private static ListView choose(Settings screen, int row, int item) {
        // Tapping a row opens an AlertDialog. An item of -1 leaves it open, so the caller can
        // check its selection or cancel it.
        screen.findViewById(row).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        if (item >= 0) list.performItemClick(null, item, item);
        return list;
    }

    @Test
    public void decimalsThemeAndLanguageChosenInSettingsReachTheConverter() {
        ConverterTest.storeRates("EUR", "1", "USD", "1.08567");
        Robolectric.buildActivity(CurrencyConverter.class).setup().pause().stop().destroy();
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        // Item 4 of the decimals dialog is expected to mean four decimals, and it takes effect at
        // once.
        choose(controller.get(), R.id.num_decimals_wrapper, 4);
        assertEquals(4, AppState.decimals);
        choose(controller.get(), R.id.theme_wrapper, 2);
        choose(controller.get(), R.id.language_wrapper, 1);
        // Pausing is the point where the stored preferences must be written, so the prefs checks
        // follow it.
        controller.pause();
        assertEquals(4, AppState.decimals);
        assertEquals(2, StoredState.theme);
        assertEquals(4, prefs.getInt("decimals", -1));
        assertEquals(2, prefs.getInt("theme", -1));
        CurrencyConverter converter = ConverterTest.start();
        // USD 1.08567 at four decimals rounds to 1.0857.
        assertEquals("EUR 1 = USD 1.0857", ConverterTest.shown(converter));
        // Theme item 2 is expected to give the black main background.
        assertEquals(R.drawable.img_main_bg_black, shadowOf(converter.views.root.getBackground()).getCreatedFromResId());
        converter.views.rightButtonWrapper.performClick();
        android.widget.ListAdapter picker = converter.dialogHolder.holder.adapter;
        int usd = app.currency.CurrencyRepository.selectedCurrencies.indexOf(app.currency.CurrencyRepository.findByCode("USD"));
        // Builds the picker row for USD directly from the adapter; its subtitle shows the name in
        // the language item that was chosen.
        assertEquals("US-Dollar", ((TextView) picker.getView(usd, null, new android.widget.FrameLayout(converter)).findViewById(R.id.select_currency_list_sub_title)).getText().toString());
    }

    @Test
    public void updateIntervalsAndHowTheStoredOneIsShown() {
        // stored[i] pairs with shown[i]: -1 is shown as "Daily", and 600000 matches no option, so
        // its label is empty.
        int[] stored = {60000, 120000, 300000, 900000, 1800000, -1, 600000};
        String[] shown = {"1 min", "2 min", "5 min", "15 min", "30 min", "Daily", ""};
        for (int i = 0; i < stored.length; i++) {
            prefs.edit().putInt("interval", stored[i]).putBoolean("autoUpdate", true).commit();
            ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
            Settings screen = controller.get();
            assertEquals(shown[i], ((TextView) screen.findViewById(R.id.update_freq_summary)).getText().toString());
            ListView list = choose(screen, R.id.update_freq_wrapper, -1);
            // The checked row equals the option's index for the six listed values, and -1 (none)
            // for the unlisted 600000.
            assertEquals(i < 6 ? i : -1, list.getCheckedItemPosition());
            // Picks the mirror option, so 0 picks 5 and 5 picks 0. For i = 6 the dialog is
            // cancelled with the negative button, and the label stays "" while 600000 stays
            // stored.
            int pick = i < 6 ? 5 - i : 6;
            if (pick < 6) list.performItemClick(null, pick, pick);
            else ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertEquals(shown[pick], ((TextView) screen.findViewById(R.id.update_freq_summary)).getText().toString());
            // Storage happens on pause, so the stored interval is read only after it.
            controller.pause();
            assertEquals(stored[pick], prefs.getInt("interval", 0));
        }
    }

    @Test
    public void settingsActivityShowsItsToolbarTitled() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        androidx.appcompat.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(android.view.View.VISIBLE, toolbar.getVisibility());
        assertEquals("Settings", toolbar.getTitle().toString());
    }
}
