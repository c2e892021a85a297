/*
 * Lets the user reorder the selected currencies. onCreate loads the shared list from
 * CurrencyRepository, sorts it with CurrencyComparator(1) unless a custom order is stored, and
 * shows it in a RecyclerView whose SortingController adapter is dragged through an
 * ItemTouchHelper. The toolbar's sort item, visible only with a custom order, opens a confirm
 * dialog. onPause rebuilds the repository's selected and popular lists from the adapter's items,
 * decides whether the order counts as custom, and saves lists, settings and preferences. The ad is
 * set up once and shown or hidden by connectivity on each resume.
 */
package com.easy.currency.extra.androary;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import app.currency.handlers.DialogConfirmListener;
import app.currency.handlers.DialogDismissListener;

import app.measurement.CurrencyComparator;

import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;

import app.currency.list.CurrencyItem;

import java.util.ArrayList;
import java.util.Collections;

import app.currency3.AppSettings;

import app.ads.AdManager;

import sorting.SortingController;
import sorting.SortingTouchCallback;

public class SortingActivity extends AppCompatActivity {
    public static final int defaultSortMode = 0;
    public AdManager adHelper;
    public SortingController adapter;
    public AlertDialog sortDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.loadPreferences(this);
        AppState.loadSettings(this);
        StoredState.loadThemeAndLastUpdate(getApplicationContext());
        if (StoredState.isDarkTheme() || StoredState.isBlueDarkTheme()) {
            setTheme(R.style.MyAppThemeDark_AllCurrencies);
        } else {
            setTheme(R.style.MyAppTheme_AllCurrencies);
        }
        setContentView(R.layout.activity_sorting);
        AppState.detectLayout(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.sort_currencies_action_bar_title));
            actionBar.show();
        }
        CurrencyRepository.ensureLoaded(this);
        // codes is the repository's own list, so the sort below reorders
        // CurrencyRepository.selectedCurrencies in place.
        ArrayList<CurrencyInfo> codes = CurrencyRepository.selectedCurrencies;
        if (!StoredState.customOrder) {
            Collections.sort(codes, new CurrencyComparator(1));
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.adapter = new SortingController(this, codes);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(this.adapter);
        // The helper is attached to the view and also stored on the adapter, so both use the same
        // drag handler.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new SortingTouchCallback(this.adapter));
        touchHelper.attachToRecyclerView(recyclerView);
        this.adapter.touchHelper = touchHelper;
        RelativeLayout mAdView = findViewById(R.id.ad_wrapper);
        this.adHelper = new AdManager(this, null, mAdView);
        this.adHelper.setupAd(true);
        StoredState.keepBelowStatusBar(this, findViewById(R.id.sorting_wrapper), null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sorting, menu);
        // The icon tint comes from a theme attribute. SDK 29 and up use BlendModeColorFilter and
        // older versions use the PorterDuff overload, both with SRC_ATOP; a missing icon is
        // skipped.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.toolbar_icon_color, typedValue, true);
        int iconColor = typedValue.data;
        MenuItem sortItem = menu.findItem(R.id.action_sort);
        // Hidden unless the stored order is custom, because otherwise onCreate has already sorted
        // the list.
        sortItem.setVisible(StoredState.customOrder);
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable drawable = sortItem.getIcon();
            BlendModeColorFilter filter = new BlendModeColorFilter(iconColor, BlendMode.SRC_ATOP);
            if (drawable != null) {
                 drawable.setColorFilter(filter);
            }
        } else {
            Drawable drawable = sortItem.getIcon();
            if (drawable != null) {
                 drawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_sort) {
            // Built once, styled from the theme's alert_dialog_style attribute, and reused on
            // later taps; both button listeners carry code 1.
            if (this.sortDialog == null) {
                TypedValue typedValue = new TypedValue();
                getTheme().resolveAttribute(R.attr.alert_dialog_style, typedValue, true);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, typedValue.data);
                builder.setTitle(getString(R.string.sorting_sort_list_alphabetically_title));
                builder.setPositiveButton(getString(R.string.button_sort), new DialogConfirmListener(this, 1));
                builder.setNegativeButton(getString(R.string.button_cancel), new DialogDismissListener(1));
                this.sortDialog = builder.create();
            }
            this.sortDialog.show();
            return true;
        } else if (id != android.R.id.home) {
            return false;
        } else {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Copies the shown items, runs sortList on the copy and compares it with the adapter's
        // list. customOrder becomes true if they differ, otherwise false.
        ArrayList<CurrencyItem> oldItems = new ArrayList(this.adapter.items);
        this.adapter.sortList(oldItems);
        StoredState.customOrder = !oldItems.equals(this.adapter.items);
        CurrencyRepository.ensureLoaded(getApplicationContext());
        ArrayList<CurrencyInfo> selected = CurrencyRepository.selectedCurrencies;
        // Both shared lists are cleared and rebuilt from the adapter's items in display order, so
        // an empty adapter leaves them empty.
        selected.clear();
        CurrencyRepository.ensureLoaded(getApplicationContext());
        ArrayList<CurrencyInfo> popular = CurrencyRepository.popularCurrencies;
        popular.clear();
        for (CurrencyItem item : this.adapter.items) {
            // Headers, hints and codes that findByCode cannot resolve are skipped, and popular
            // keeps the same order as selected. For items header, EUR, hint, USD, with both found
            // and only USD popular, selected becomes EUR, USD and popular becomes USD.
            if (!(item.isHeader() || item.isHint())) {
                CurrencyInfo currency = CurrencyRepository.findByCode(item.currencyCode);
                if (currency != null) {
                    selected.add(currency);
                    if (currency.popular) {
                        popular.add(currency);
                    }
                }
            }
        }
        // Runs after the rebuild so the stored lists match what was shown; translations are then
        // reloaded, and settings and preferences written.
        StoredState.saveCurrencyLists(getApplicationContext());
        CurrencyRepository.loadTranslations(getApplicationContext(), true);
        AppState.saveSettings(this);
        AppSettings.savePreferences(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so the ad follows the current connectivity.
        if (AppState.isOnline(getApplicationContext())) {
            this.adHelper.showAd();
        } else {
            this.adHelper.hideAd();
        }
    }
}
