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
public abstract class a5_2 {
    /** Selected codes in their order, favourite codes, whether the order is the user's own. */
    public static ArrayList a_3 = new ArrayList();
    public static ArrayList b = new ArrayList();
    public static boolean d;
    /** Time of the last rate update in seconds. */
    public static long c;
    /** Store builds: Amazon, alternate store. */
    public static boolean e;
    public static boolean f;
    /** Language of the app's texts (ids as the language setting, 92 Farsi). */
    public static int g;
    /** Theme: 0 blue, 1 silver, 2 dark, 3 blue-dark, 4 bright; forced dark. */
    public static int r;
    public static boolean s;
    /** Separators: symbols, grouping, decimal; the calculator's format. */
    public static DecimalFormatSymbols h;
    public static char i = ',';
    public static char j = '.';
    public static DecimalFormat k;
    /** Graph paints. */
    public static Paint l;
    public static Paint m;
    public static Paint n;
    public static Paint o;
    public static Paint p;
    public static TextPaint q;

    private static final List<String> SELECTED = Arrays.asList("EUR", "USD", "GBP", "JPY", "CHF", "CAD", "AUD", "CNY");
    private static final List<String> FAVORITES = Arrays.asList("USD", "GBP", "JPY", "CHF");

    /** Loads the theme (saved by AppState.saveSettings), forced dark (the system's night mode) and the time of the last update. */
    public static void c(Context context) {
        r = context.getSharedPreferences("settings", 0).getInt("theme", r);
        s = (context.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
        c = context.getSharedPreferences("state", 0).getLong("lastUpdate", c);
    }

    /** Loads the selected and favourite codes and the custom-order flag. */
    public static void n(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("state", 0);
        a_3 = codes(prefs.getString("selected", null), SELECTED);
        b = codes(prefs.getString("favorites", null), FAVORITES);
        d = prefs.getBoolean("customOrder", d);
    }

    private static ArrayList codes(String stored, List<String> defaults) {
        if (stored == null) return new ArrayList(defaults);
        return stored.isEmpty() ? new ArrayList() : new ArrayList(Arrays.asList(stored.split(",")));
    }

    /** Saves the lists of the repository. */
    public static void s(Context context) {
        ArrayList<String> selected = new ArrayList<>();
        for (Object item : app.currency.CurrencyRepository.selectedCurrencies) selected.add(((CurrencyInfo) item).code);
        ArrayList<String> favorites = new ArrayList<>();
        for (Object item : app.currency.CurrencyRepository.popularCurrencies) favorites.add(((CurrencyInfo) item).code);
        a_3 = new ArrayList(selected);
        b = new ArrayList(favorites);
        context.getSharedPreferences("state", 0).edit().putString("selected", String.join(",", selected))
                .putString("favorites", String.join(",", favorites)).putBoolean("customOrder", d).apply();
    }

    /** Saves the rates of the given currencies and the time of the last update. */
    public static void t(Context context, ArrayList currencies) {
        SharedPreferences.Editor editor = context.getSharedPreferences("rates", 0).edit();
        for (Object item : currencies) {
            CurrencyInfo info = (CurrencyInfo) item;
            if (info.rate != null) editor.putString(info.code, info.rate.toPlainString());
        }
        editor.apply();
        context.getSharedPreferences("state", 0).edit().putLong("lastUpdate", c).apply();
    }

    /** Gives the given currencies their stored rates. */
    public static void o(Context context, ArrayList currencies) {
        SharedPreferences prefs = context.getSharedPreferences("rates", 0);
        for (Object item : currencies) {
            CurrencyInfo info = (CurrencyInfo) item;
            String rate = prefs.getString(info.code, null);
            if (rate != null) info.rate = new BigDecimal(rate);
        }
    }

    /** Reads the separators of the current locale. */
    public static void i() {
        h = new DecimalFormatSymbols(Locale.getDefault());
        i = h.getGroupingSeparator();
        j = h.getDecimalSeparator();
        k = new DecimalFormat("#,##0.###", h);
    }

    /** Dark theme. */
    public static boolean l() {
        return s || r == 2;
    }

    /** Blue-dark theme. */
    public static boolean k() {
        return !s && r == 3;
    }

    /** Light theme (silver or bright). */
    public static boolean m() {
        return !s && (r == 1 || r == 4);
    }

    /** Whether the custom font covers the script of the app's language. */
    public static boolean v() {
        return g != 7 && g != 10 && g != 11 && g != 12 && g != 23 && g != 24 && g != 25 && g != 92;
    }

    /** Keeps the content below the status bar: the status-bar view takes its height, or the root its padding. */
    public static void b(Activity activity, View root, View statusBar) {
        if (root == null) return;
        root.setOnApplyWindowInsetsListener((view, insets) -> {
            int top = insets.getSystemWindowInsetTop();
            if (statusBar != null) {
                statusBar.getLayoutParams().height = top;
                statusBar.requestLayout();
            } else {
                view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
            }
            return insets;
        });
        root.requestApplyInsets();
    }
}
