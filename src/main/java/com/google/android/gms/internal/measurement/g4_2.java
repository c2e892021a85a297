package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.TextView;

import app.currency.CurrencyInfo;
import app.currency3.AppSettings;

import com.easy.currency.extra.androary.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

/** The app's global settings and screen state, with its number, date, network and layout helpers. */
public abstract class g4_2 {
    /** Version code and name of the installed app. */
    public static int b;
    public static String c = "";
    /** Screen size class, width and height in px, density, metrics, header height. */
    public static int C;
    public static int D;
    public static int E;
    public static float F = 1f;
    public static DisplayMetrics G;
    public static int H;
    /** Number format of the graph axis, custom font, amount format, decimal separator. */
    public static NumberFormat I;
    public static Typeface K;
    public static DecimalFormat M;
    public static String N = ".";
    /** Calculator: operator colour, error colour, precision of results. */
    public static int z;
    public static int A;
    public static int B = 10;
    /** Settings: decimals, 12-hour clock, language index, auto update, interval in ms (-1 daily), Wi-Fi only, orientation, rated. */
    public static int g_2 = 2;
    public static boolean h;
    public static int i;
    public static boolean d_2 = true;
    public static int e = -1;
    public static boolean f;
    public static int k;
    public static boolean j;
    /** Mirrored panes, large screen, landscape (both: two panes), layout to detect again on resume. */
    public static boolean l;
    public static boolean u_3;
    public static boolean v;
    public static boolean w;
    /** Chart style, interstitial pending, house-ad variant. */
    public static int m = 1;
    public static boolean x;
    public static int y;
    /** Hints: all-currencies intro, favourites overlay; news currency. */
    public static boolean o = true;
    public static boolean n = true;
    public static String q = "USD";

    /** Loads the settings and the app's version. */
    public static void H(Context context) {
        SharedPreferences p = context.getSharedPreferences("settings", 0);
        g_2 = p.getInt("decimals", g_2);
        e = p.getInt("interval", e);
        d_2 = p.getBoolean("autoUpdate", d_2);
        f = p.getBoolean("wifiOnly", f);
        i = p.getInt("language", i);
        k = p.getInt("orientation", k);
        j = p.getBoolean("rated", j);
        o = p.getBoolean("allCurrenciesHint", o);
        n = p.getBoolean("favoritesHint", n);
        l = p.getBoolean("mirrored", l);
        q = p.getString("newsCurrency", q);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            b = info.versionCode;
            c = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
    }

    /** Saves what H loads. */
    public static void N(Context context) {
        context.getSharedPreferences("settings", 0).edit().putInt("decimals", g_2).putInt("interval", e)
                .putBoolean("autoUpdate", d_2).putBoolean("wifiOnly", f).putInt("language", i).putInt("orientation", k)
                .putBoolean("rated", j).putBoolean("allCurrenciesHint", o).putBoolean("favoritesHint", n)
                .putBoolean("mirrored", l).putString("newsCurrency", q).putInt("theme", a5_2.r).apply();
    }

    /** Detects the layout: a large screen may follow the orientation setting; landscape on a large screen shows two panes. */
    public static void P(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        u_3 = config.smallestScreenWidthDp >= 600;
        if (u_3) {
            activity.setRequestedOrientation(k == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : k == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        v = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        w = false;
    }

    /** Shows the chosen graph range. */
    public static void O(TextView view) {
        int[] labels = {R.string.graph_time_1d, R.string.graph_time_5d, R.string.graph_time_1m, R.string.graph_time_3m,
                R.string.graph_time_1y, R.string.graph_time_5y, R.string.graph_time_max};
        view.setText(labels[Math.max(0, Math.min(6, AppSettings.graphRange))]);
    }

    /** The "last update" text for the time of the last rate update (a negative time means that one). */
    public static String B(long time, String lastUpdate, String am, String pm) {
        if (time < 0) time = a5_2.c * 1000L;
        if (time <= 0) return lastUpdate + " -";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        String date = String.format("%02d.%02d.%d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
        String clock = h ? String.format("%d:%02d %s", (cal.get(Calendar.HOUR) + 11) % 12 + 1, cal.get(Calendar.MINUTE), cal.get(Calendar.AM_PM) == Calendar.AM ? am : pm)
                : String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        return lastUpdate + " " + date + " - " + clock;
    }

    /** Whether a network is available. */
    public static boolean m(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether Wi-Fi is available. */
    public static boolean S(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static long s() {
        return System.currentTimeMillis();
    }

    public static long t() {
        return System.currentTimeMillis();
    }

    /** Converts an amount between two currencies through their rates (units per one base unit); zero when a rate is missing. */
    public static BigDecimal n(BigDecimal amount, CurrencyInfo from, CurrencyInfo to) {
        if (amount == null || from == null || to == null || G(from.rate) || to.rate == null) return BigDecimal.ZERO;
        return q(amount.multiply(to.rate), from.rate);
    }

    /** Display text of an amount, with the chosen decimals. */
    public static String b(BigDecimal amount) {
        if (M == null) {
            M = (DecimalFormat) NumberFormat.getInstance();
        }
        M.setMaximumFractionDigits(g_2);
        return M.format(amount.setScale(g_2, RoundingMode.HALF_UP));
    }

    /** Storage text of an amount. */
    public static String d(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    /** Parses a decimal, or the fallback when the text is no number. */
    public static BigDecimal p(String text, String fallback) {
        try {
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            return new BigDecimal(fallback);
        }
    }

    /** Whether a value is missing or zero. */
    public static boolean G(BigDecimal value) {
        return value == null || value.signum() == 0;
    }

    public static BigDecimal q(BigDecimal dividend, BigDecimal divisor) {
        return dividend.divide(divisor, 20, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    /** Sets the paint's text size so that the sample text is the given height; returns the size. */
    public static int g(Paint paint, Rect bounds, String sample, int height) {
        int size = 1;
        paint.setTextSize(size);
        paint.getTextBounds(sample, 0, sample.length(), bounds);
        while (height > 0 && bounds.height() < height && size < 500) {
            paint.setTextSize(++size);
            paint.getTextBounds(sample, 0, sample.length(), bounds);
        }
        return size;
    }

    public static Typeface C() {
        return a5_2.v() ? K : null;
    }

    /** Opens a link, or the fallback link when nothing handles the first. */
    public static void K(Context context, String uri, String fallback) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
        }
    }
}
