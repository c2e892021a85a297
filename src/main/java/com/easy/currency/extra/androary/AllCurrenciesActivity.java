package com.easy.currency.extra.androary;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;
import app.currency.list.CurrencyListAdapter;
import app.currency.ui.ActionClickListener;
import app.currency3.AppSettings;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

/**
 * Every currency in two groups, the selected ones in their order and the rest; ticking a row moves
 * it to the other group (CurrencyListAdapter). The toolbar's search filters the rows; ticks made
 * meanwhile wait until it closes. Leaving the screen saves the selection.
 */
public class AllCurrenciesActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {
    /** While set, ticks only collect in the adapter's pendingUpdates (CurrencyCheckListener). */
    public boolean searchOpen;
    /** With a custom order a ticked currency goes first in the active group: below its header, or above it when set. */
    public static boolean skipHeaderOffset;
    public CurrencyListAdapter adapter;
    public AdManager adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings load before setTheme, because the chosen theme and the orientation used by
        // detectLayout come from them.
        AppSettings.loadPreferences(this);
        AppState.loadSettings(this);
        StoredState.loadThemeAndLastUpdate(getApplicationContext());
        // Both dark variants share one style. setTheme has to run before setContentView, or the
        // layout inflates with the previous theme.
        setTheme(StoredState.isDarkTheme() || StoredState.isBlueDarkTheme() ? R.style.MyAppThemeDark_AllCurrencies : R.style.MyAppTheme_AllCurrencies);
        setContentView(R.layout.activity_all_currencies);
        // Runs after loadSettings, so the orientation setting is known on large screens.
        AppState.detectLayout(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.all_currencies_action_bar_title);
        toolbar.setNavigationOnClickListener(new ActionClickListener(2, this));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CurrencyListAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adHelper = new AdManager(this, null, findViewById(R.id.ad_wrapper));
        adHelper.setupAd(true);
        // No status-bar view is passed, so the wrapper takes the top inset as padding.
        StoredState.keepBelowStatusBar(this, findViewById(R.id.all_currencies_wrapper), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_all_currencies, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setOnActionExpandListener(this);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.edit_currency_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // Filtering runs asynchronously, and rows change once the filter publishes its results.
        adapter.getFilter().filter(text);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Submitting filters the same way typing does. Returning true keeps SearchView from its
        // default submit action.
        return onQueryTextChange(text);
    }

    /** While the search is open, ticks wait in the adapter's pendingUpdates. */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        searchOpen = true;
        // Returning true lets the search item expand. Returning false would keep it closed.
        return true;
    }

    /** Closing the search brings back every row and applies the waiting ticks. */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        searchOpen = false;
        adapter.restoreAndApplyPending();
        // Returning true lets the search close.
        return true;
    }

    /** The toolbar's back arrow leaves the screen. */
    public void handleButtonClick() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ticks still waiting for the adapter's delay move now, before the lists are saved.
        adapter.handler.removeCallbacks(adapter.filterTask);
        adapter.applyPendingToggles();
        // The flags follow the lists, so the groups come out right when the screen opens again.
        for (Object item : CurrencyRepository.allCurrencies) {
            CurrencyInfo currency = (CurrencyInfo) item;
            currency.popular = CurrencyRepository.popularCurrencies.contains(currency);
            // A favourite always counts as active, even when it is absent from the selected list.
            currency.active = currency.popular || CurrencyRepository.selectedCurrencies.contains(currency);
        }
        // saveCurrencyLists also writes customOrder alongside the lists.
        StoredState.saveCurrencyLists(getApplicationContext());
        AppState.saveSettings(this);
        AppSettings.savePreferences(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the ad follows a network lost or regained while away.
        if (AppState.isOnline(getApplicationContext())) {
            adHelper.showAd();
        } else {
            adHelper.hideAd();
        }
    }
}
