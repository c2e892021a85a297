/*
 * Exercises the all-currencies list, the sorting screen and the converter's picker through real
 * RecyclerView rows under Robolectric. start seeds the "state" preferences and static repository
 * fields before each activity is built. row lays out and reads one row, and tick finds a
 * currency's row and clicks it. The tests wait past the list's delayed regrouping with idleFor.
 * They check that pausing writes the selection back to preferences.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.currency.CurrencyRepository;
import app.currency.list.CurrencyItem;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Also nulls CurrencyRepository.allCurrencies, so no list built by an earlier test stays in
     * the static field. The hint flag is switched on afresh.
     */
    private void start(String selected, boolean customOrder) {
        context.getSharedPreferences("state", 0).edit().putString("selected", selected).putString("favorites", "")
                .putBoolean("customOrder", customOrder).commit();
        CurrencyRepository.allCurrencies = null;
        AppState.allCurrenciesHint = true;
    }

    /** The text of the list's row at the position, laid out there first. */
    private static String row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Calls row first so the matching row is bound before its click_bounds is clicked. The loop
     * does not break, so every row with the code is clicked.
     */
    private static void tick(AllCurrenciesActivity activity, RecyclerView list, String code) {
        for (int i = 0; i < activity.adapter.displayItems.size(); i++) {
            if (code.equals(((CurrencyItem) activity.adapter.displayItems.get(i)).currencyCode)) {
                row(list, i, R.id.text_view1);
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.click_bounds).performClick();
            }
        }
    }

    @Test
    public void tickingMovesACurrencyBetweenTheGroupsAndKeepsTheSelection() {
        start("EUR,USD", false);
        ActivityController<AllCurrenciesActivity> controller = Robolectric.buildActivity(AllCurrenciesActivity.class).setup();
        AllCurrenciesActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // With EUR and USD selected, USD is at row 3 and the inactive header follows it at row 4.
        assertEquals("USD - United States Dollar", row(list, 3, R.id.text_view1));
        assertEquals("INACTIVE CURRENCIES", row(list, 4, R.id.header_text));

        // Ticking GBP and waiting 1200 ms moves it into the active group at row 3. The inactive
        // header is pushed down to row 5, and the repository selection now holds GBP.
        tick(activity, list, "GBP");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(row(list, 3, R.id.text_view1).startsWith("GBP - "));
        assertEquals("INACTIVE CURRENCIES", row(list, 5, R.id.header_text));
        assertTrue(CurrencyRepository.selectedCurrencies.contains(CurrencyRepository.findByCode("GBP")));

        // Unticking both GBP and USD leaves only EUR, and the warning hint appears above it.
        tick(activity, list, "GBP");
        tick(activity, list, "USD");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(context.getString(R.string.hint_all_currencies_activity_warning), row(list, 2, R.id.hint_text));
        assertEquals("EUR - Euro", row(list, 3, R.id.text_view1));
        // Scrolling to the last row and back makes row 0 bind again before its close icon's
        // drawable is checked.
        row(list, activity.adapter.displayItems.size() - 1, R.id.text_view1);
        row(list, 0, R.id.hint_text);
        assertEquals(android.R.drawable.ic_menu_close_clear_cancel, shadowOf(((android.widget.ImageView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.close_hint_image)).getDrawable()).getCreatedFromResId());

        // Closing the hint and waiting 300 ms leaves the active header as the first row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close_hint_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("ACTIVE CURRENCIES", row(list, 0, R.id.header_text));
        // Pausing saves the remaining selection and stores the hint as dismissed in the "settings"
        // preferences.
        controller.pause();
        assertEquals("EUR", context.getSharedPreferences("state", 0).getString("selected", null));
        assertFalse(context.getSharedPreferences("settings", 0).getBoolean("allCurrenciesHint", true));
    }

    @Test
    public void allCurrenciesFromThePickerAddsTheTickedCurrencyToIt() {
        start("EUR,USD", false);
        ActivityController<CurrencyConverter> main = Robolectric.buildActivity(CurrencyConverter.class).setup();
        // The picker's all-currencies button starts AllCurrenciesActivity. Its intent is taken
        // from the paused main activity and used to build it.
        main.get().views.rightButtonWrapper.performClick();
        main.get().dialogHolder.holder.dialog.findViewById(R.id.all_currencies_button).performClick();
        main.pause();
        ActivityController<AllCurrenciesActivity> controller = Robolectric.buildActivity(AllCurrenciesActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        tick(controller.get(), controller.get().findViewById(R.id.recycler_view), "GBP");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        controller.pause().stop();
        main.resume();
        main.get().views.rightButtonWrapper.performClick();
        // After returning, the picker holds three currencies, with the newly ticked GBP last.
        assertEquals(3, main.get().dialogHolder.holder.adapter.getCount());
        assertEquals("GBP", ((app.currency.CurrencyInfo) main.get().dialogHolder.holder.adapter.getItem(2)).code);
    }

    @Test
    public void sortOrdersTheSelectionAlphabeticallyAndPauseSavesIt() {
        // With customOrder set, the stored order USD, JPY, EUR is shown unchanged.
        start("USD,JPY,EUR", true);
        ActivityController<SortingActivity> controller = Robolectric.buildActivity(SortingActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // substring(0, 4) keeps each code plus the space after it, e.g. "USD " from "USD - United
        // States Dollar". The last row takes 3 characters.
        assertEquals("USD JPY EUR", row(list, 0, R.id.text_view1).substring(0, 4) + row(list, 1, R.id.text_view1).substring(0, 4)
                + row(list, 2, R.id.text_view1).substring(0, 3));

        Toolbar toolbar = controller.get().findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_sort).isVisible());
        // The sort action opens a dialog, and its positive button reorders the selection
        // alphabetically.
        toolbar.getMenu().performIdentifierAction(R.id.action_sort, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("EUR JPY USD", row(list, 0, R.id.text_view1).substring(0, 4) + row(list, 1, R.id.text_view1).substring(0, 4)
                + row(list, 2, R.id.text_view1).substring(0, 3));

        controller.pause();
        // Pausing writes the new order both to preferences and to StoredState.selectedCodes.
        assertEquals("EUR,JPY,USD", context.getSharedPreferences("state", 0).getString("selected", null));
        assertEquals("[EUR, JPY, USD]", StoredState.selectedCodes.toString());
    }

    /**
     * Sleeps and idles the main looper until the adapter's filterText equals the text, failing
     * after about 300 × 10 ms.
     */
    private static void awaitFilter(AllCurrenciesActivity activity, String text) throws InterruptedException {
        for (int i = 0; i < 300 && !activity.adapter.filterText.equals(text); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, activity.adapter.filterText);
    }

    @Test
    public void searchFiltersTheRowsAndTicksWaitUntilItCloses() throws InterruptedException {
        start("EUR,USD", false);
        ActivityController<AllCurrenciesActivity> controller = Robolectric.buildActivity(AllCurrenciesActivity.class).setup();
        AllCurrenciesActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        int all = activity.adapter.displayItems.size();
        tick(activity, list, "GBP");
        tick(activity, list, "JPY");
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView field = (SearchView) search.getActionView();
        // The query is stored lowercased, so "Reunion" filters as "reunion" and matches a row that
        // lists EUR first.
        field.setQuery("Reunion", false);
        awaitFilter(activity, "reunion");
        assertTrue(row(list, 0, R.id.text_view1).startsWith("EUR - "));

        field.setQuery("franc", false);
        awaitFilter(activity, "franc");
        String codes = "";
        for (Object item : activity.adapter.displayItems) {
            CurrencyItem row = (CurrencyItem) item;
            assertTrue(row.normalizedTitle.contains("franc") || row.normalizedName.contains("franc"));
            codes += row.currencyCode + " ";
        }
        // Each code in codes takes 4 characters with its space, so dividing the index by 4 gives
        // the row: for "XAF CHF ", 4 / 4 = 1.
        int chf = codes.indexOf("CHF") / 4;
        assertEquals("CHF - Swiss Franc", row(list, chf, R.id.text_view1));
        Spanned title = (Spanned) ((TextView) list.findViewHolderForAdapterPosition(chf).itemView.findViewById(R.id.text_view1)).getText();
        // The colour span starts at the matched word, so the text from the span start to the end
        // reads "Franc".
        assertEquals("Franc", title.subSequence(title.getSpanStart(title.getSpans(0, title.length(), ForegroundColorSpan.class)[0]), title.length()).toString());
        // A tick made while searching is not yet in the repository selection.
        tick(activity, list, "CHF");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(CurrencyRepository.selectedCurrencies.contains(CurrencyRepository.findByCode("CHF")));

        // Collapsing search clears the filter back to every row. CHF then sits at row 2, and the
        // saved order puts it ahead of GBP and JPY.
        search.collapseActionView();
        awaitFilter(activity, "");
        assertEquals(all, activity.adapter.displayItems.size());
        assertEquals("CHF - Swiss Franc", row(list, 2, R.id.text_view1));
        controller.pause();
        assertEquals("EUR,USD,CHF,GBP,JPY", context.getSharedPreferences("state", 0).getString("selected", null));
    }
}
