package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import app.currency.CurrencyInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The app's stored state: theme, language, currency lists, rates and the time of the last update; separators and graph paints. */
public abstract class StoredState {
    /** Selected codes in their order, favourite codes, whether the order is the user's own. */
    public static ArrayList selectedCodes = new ArrayList();
    public static ArrayList favoriteCodes = new ArrayList();
    public static boolean customOrder;
    /** Time of the last rate update in seconds. */
    public static long lastUpdateSeconds;
    /** Store builds: Amazon, Huawei. */
    public static boolean amazonBuild;
    public static boolean huaweiBuild;
    /** Language of the app's texts (ids as the language setting, 92 Farsi). */
    public static int textLanguage;
    /** Theme: 0 blue, 1 silver, 2 dark, 3 blue-dark, 4 bright; forced dark. */
    public static int theme;
    public static boolean forcedDark;
    /** Separators: symbols, grouping, decimal; the calculator's format. */
    public static DecimalFormatSymbols separatorSymbols;
    public static char groupingSeparator = ',';
    public static char decimalSeparator = '.';
    public static DecimalFormat calculatorFormat;
    /** Graph paints. */
    public static Paint backgroundPaint;
    public static Paint gridPaint;
    public static Paint framePaint;
    public static Paint closeLinePaint;
    public static Paint highlightPaint;
    public static TextPaint readoutTextPaint;

    /**
     * Used only when nothing is stored yet. A stored empty list stays empty.
     */
    private static final List<String> SELECTED = Arrays.asList("EUR", "USD", "GBP", "JPY", "CHF", "CAD", "AUD", "CNY");
    private static final List<String> FAVORITES = Arrays.asList("USD", "GBP", "JPY", "CHF");

    /** Loads the theme (saved by AppState.saveSettings), forced dark (the system's night mode) and the time of the last update. */
    public static void loadThemeAndLastUpdate(Context context) {
        // The theme lives in "settings", while the last update lives in "state".
        theme = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("theme", theme);
        // Night mode makes the dark theme win over the chosen one.
        forcedDark = (context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        lastUpdateSeconds = context.getSharedPreferences("state", Context.MODE_PRIVATE).getLong("lastUpdate", lastUpdateSeconds);
    }

    /** Loads the selected and favourite codes and the custom-order flag. */
    public static void loadCurrencyLists(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("state", Context.MODE_PRIVATE);
        selectedCodes = codes(prefs.getString("selected", null), SELECTED);
        favoriteCodes = codes(prefs.getString("favorites", null), FAVORITES);
        customOrder = prefs.getBoolean("customOrder", customOrder);
    }

    private static ArrayList codes(String stored, List<String> defaults) {
        if (stored == null) return new ArrayList(defaults);
        // "EUR,USD" gives [EUR, USD]. Copies keep the default lists unchanged.
        return stored.isEmpty() ? new ArrayList() : new ArrayList(Arrays.asList(stored.split(",")));
    }

    /** Saves the lists of the repository. */
    public static void saveCurrencyLists(Context context) {
        ArrayList<String> selected = new ArrayList<>();
        // Every item must be a CurrencyInfo, or the cast throws.
        for (Object item : app.currency.CurrencyRepository.selectedCurrencies) selected.add(((CurrencyInfo) item).code);
        ArrayList<String> favorites = new ArrayList<>();
        for (Object item : app.currency.CurrencyRepository.popularCurrencies) favorites.add(((CurrencyInfo) item).code);
        // In-memory codes follow what is written, so they match a later load.
        selectedCodes = new ArrayList(selected);
        favoriteCodes = new ArrayList(favorites);
        context.getSharedPreferences("state", Context.MODE_PRIVATE).edit().putString("selected", String.join(",", selected))
                .putString("favorites", String.join(",", favorites)).putBoolean("customOrder", customOrder).apply();
    }

    /** Saves the rates of the given currencies and the time of the last update. */
    public static void saveRates(Context context, ArrayList currencies) {
        SharedPreferences.Editor editor = context.getSharedPreferences("rates", Context.MODE_PRIVATE).edit();
        for (Object item : currencies) {
            CurrencyInfo info = (CurrencyInfo) item;
            // A null rate is skipped, so the previously stored rate for that code stays.
            if (info.rate != null) editor.putString(info.code, info.rate.toPlainString());
        }
        editor.apply();
        // Written as it stands, since this method does not set it.
        context.getSharedPreferences("state", Context.MODE_PRIVATE).edit().putLong("lastUpdate", lastUpdateSeconds).apply();
    }

    /** Gives the given currencies their stored rates. */
    public static void loadRates(Context context, ArrayList currencies) {
        SharedPreferences prefs = context.getSharedPreferences("rates", Context.MODE_PRIVATE);
        for (Object item : currencies) {
            CurrencyInfo info = (CurrencyInfo) item;
            String rate = prefs.getString(info.code, null);
            // A code with no stored rate keeps its current rate.
            if (rate != null) info.rate = new BigDecimal(rate);
        }
    }

    /** Reads the separators of the current locale. */
    public static void readSeparators() {
        separatorSymbols = new DecimalFormatSymbols(Locale.getDefault());
        groupingSeparator = separatorSymbols.getGroupingSeparator();
        decimalSeparator = separatorSymbols.getDecimalSeparator();
        // Grouped, with up to three decimals and the locale's separators.
        calculatorFormat = new DecimalFormat("#,##0.###", separatorSymbols);
    }

    /** Dark theme. */
    public static boolean isDarkTheme() {
        // Forced dark wins, and blue-dark and light then report false.
        return forcedDark || theme == 2;
    }

    /** Blue-dark theme. */
    public static boolean isBlueDarkTheme() {
        return !forcedDark && theme == 3;
    }

    /** Light theme (silver or bright). */
    public static boolean isLightTheme() {
        return !forcedDark && (theme == 1 || theme == 4);
    }

    /** Whether the custom font covers the script of the app's language. */
    public static boolean fontCoversLanguage() {
        // The listed languages get no custom font. 92 is Farsi.
        return textLanguage != 7 && textLanguage != 10 && textLanguage != 11 && textLanguage != 12 && textLanguage != 23 && textLanguage != 24 && textLanguage != 25 && textLanguage != 92;
    }

    /** Keeps the content below the status bar: the status-bar view takes its height, or the root its padding. */
    public static void keepBelowStatusBar(Activity activity, View root, View statusBar) {
        if (root == null) return;
        root.setOnApplyWindowInsetsListener((view, insets) -> {
            int top = insets.getSystemWindowInsetTop();
            if (statusBar != null) {
                // The status-bar view grows to the inset, and root padding stays untouched.
                statusBar.getLayoutParams().height = top;
                statusBar.requestLayout();
            } else {
                // Only the top padding changes, and the other sides are kept.
                view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
            }
            // Insets pass on unconsumed, so children still receive them.
            return insets;
        });
        // Requests a dispatch now, so the listener runs without waiting for the next one.
        root.requestApplyInsets();
    }
}
