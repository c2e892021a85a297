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
public abstract class AppState {
    /** Version code and name of the installed app. */
    public static int versionCode;
    public static String versionName = "";
    /** Screen size class, width and height in px, density, metrics, header height. */
    public static int screenLayoutSize;
    public static int screenWidth;
    public static int screenHeight;
    public static float density = 1f;
    public static DisplayMetrics displayMetrics;
    public static int headerHeight;
    /** Number format of the graph axis, custom font, amount format, decimal separator. */
    public static NumberFormat axisFormat;
    public static Typeface customFont;
    public static DecimalFormat amountFormat;
    public static String decimalSeparator = ".";
    /** Calculator: operator colour, error colour, precision of results. */
    public static int operatorColor;
    public static int errorColor;
    public static int maxPrecision = 10;
    /** Settings: decimals, 12-hour clock, language index, auto update, interval in ms (-1 daily), Wi-Fi only, orientation, rated. */
    public static int decimals = 2;
    public static boolean twelveHourClock;
    public static int languageIndex;
    public static boolean autoUpdate = true;
    public static int updateInterval = -1;
    public static boolean wifiOnly;
    public static int orientation;
    public static boolean rated;
    /** Mirrored panes, large screen, landscape (both: two panes), layout to detect again on resume. */
    public static boolean mirrored;
    public static boolean largeScreen;
    public static boolean landscape;
    public static boolean orientationChanged;
    /** Chart style, interstitial pending, house-ad variant. */
    public static int chartStyle = 1;
    public static boolean interstitialPending;
    public static int houseAdVariant;
    /** Hints: all-currencies intro, favourites overlay; news currency. */
    public static boolean allCurrenciesHint = true;
    public static boolean favoritesHint = true;
    public static String newsCurrency = "USD";

    /** Loads the settings and the app's version. */
    public static void loadSettings(Context context) {
        // Each default is the field's current value, so a missing key keeps what is in memory.
        SharedPreferences p = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        decimals = p.getInt("decimals", decimals);
        updateInterval = p.getInt("interval", updateInterval);
        autoUpdate = p.getBoolean("autoUpdate", autoUpdate);
        wifiOnly = p.getBoolean("wifiOnly", wifiOnly);
        languageIndex = p.getInt("language", languageIndex);
        orientation = p.getInt("orientation", orientation);
        rated = p.getBoolean("rated", rated);
        allCurrenciesHint = p.getBoolean("allCurrenciesHint", allCurrenciesHint);
        favoritesHint = p.getBoolean("favoritesHint", favoritesHint);
        mirrored = p.getBoolean("mirrored", mirrored);
        newsCurrency = p.getString("newsCurrency", newsCurrency);
        try {
            // On failure the version fields keep their previous values.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            // A null name becomes "", so versionName is never null.
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
    }

    /** Saves what loadSettings loads. */
    public static void saveSettings(Context context) {
        // Keys must match loadSettings. theme is written here but read by
        // StoredState.loadThemeAndLastUpdate. apply writes asynchronously.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("decimals", decimals).putInt("interval", updateInterval)
                .putBoolean("autoUpdate", autoUpdate).putBoolean("wifiOnly", wifiOnly).putInt("language", languageIndex).putInt("orientation", orientation)
                .putBoolean("rated", rated).putBoolean("allCurrenciesHint", allCurrenciesHint).putBoolean("favoritesHint", favoritesHint)
                .putBoolean("mirrored", mirrored).putString("newsCurrency", newsCurrency).putInt("theme", StoredState.theme).apply();
    }

    /** Detects the layout: a large screen may follow the orientation setting; landscape on a large screen shows two panes. */
    public static void detectLayout(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        // A smallest width of 600 dp or more counts as a large screen.
        largeScreen = config.smallestScreenWidthDp >= 600;
        if (largeScreen) {
            // Only large screens follow the setting: 1 is portrait, 2 is landscape, and anything
            // else is unspecified.
            activity.setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : orientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The layout is now current, so the re-detect flag clears.
        orientationChanged = false;
    }

    /** Shows the chosen graph range. */
    public static void showGraphRange(TextView view) {
        int[] labels = {R.string.graph_time_1d, R.string.graph_time_5d, R.string.graph_time_1m, R.string.graph_time_3m,
                R.string.graph_time_1y, R.string.graph_time_5y, R.string.graph_time_max};
        // Clamped to 0..6, so 9 shows the max label and -1 shows the one-day label.
        view.setText(labels[Math.max(0, Math.min(6, AppSettings.graphRange))]);
    }

    /** The "last update" text for the time of the last rate update (a negative time means that one). */
    public static String lastUpdateText(long time, String lastUpdate, String am, String pm) {
        // A negative time means the last update, and its stored seconds become milliseconds.
        if (time < 0) time = StoredState.lastUpdateSeconds * 1000L;
        // A time of zero, as when no update has happened yet, gives the label followed by a dash.
        if (time <= 0) return lastUpdate + " -";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        String date = String.format("%02d.%02d.%d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
        // Calendar.HOUR runs 0..11, and (h + 11) % 12 + 1 maps 0 to 12 and 5 to 5.
        String clock = twelveHourClock ? String.format("%d:%02d %s", (cal.get(Calendar.HOUR) + 11) % 12 + 1, cal.get(Calendar.MINUTE), cal.get(Calendar.AM_PM) == Calendar.AM ? am : pm)
                : String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        return lastUpdate + " " + date + " - " + clock;
    }

    /** Whether a network is available. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service or an active network, this reports offline.
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether Wi-Fi is available. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long graphNow() {
        return System.currentTimeMillis();
    }

    /** Converts an amount between two currencies through their rates (units per one base unit); zero when a rate is missing. */
    public static BigDecimal convert(BigDecimal amount, CurrencyInfo from, CurrencyInfo to) {
        // A zero source rate would divide by zero, so it yields zero. A zero target rate yields
        // zero anyway. Example: 100 at rate 1.085 converted to rate 0.85 gives 100 × 0.85 / 1.085
        // ≈ 78.341.
        if (amount == null || from == null || to == null || isNullOrZero(from.rate) || to.rate == null) return BigDecimal.ZERO;
        return divide(amount.multiply(to.rate), from.rate);
    }

    /** Display text of an amount, with the chosen decimals. */
    public static String formatAmount(BigDecimal amount) {
        if (amountFormat == null) {
            // Built once from the default locale, so a later locale change keeps the old
            // separators.
            amountFormat = (DecimalFormat) NumberFormat.getInstance();
        }
        amountFormat.setMaximumFractionDigits(decimals);
        // Rounded HALF_UP first, since DecimalFormat alone rounds HALF_EVEN: 2.345 at 2 decimals
        // gives 2.35, not 2.34. A null amount throws.
        return amountFormat.format(amount.setScale(decimals, RoundingMode.HALF_UP));
    }

    /** Storage text of an amount. */
    public static String plainText(BigDecimal amount) {
        // 1.500 becomes "1.5", and 1E+2 becomes "100".
        return amount.stripTrailingZeros().toPlainString();
    }

    /** Parses a decimal, or the fallback when the text is no number. */
    public static BigDecimal parseDecimal(String text, String fallback) {
        try {
            // A null text also lands in the catch. A fallback that is not a number throws.
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            return new BigDecimal(fallback);
        }
    }

    /** Whether a value is missing or zero. */
    public static boolean isNullOrZero(BigDecimal value) {
        return value == null || value.signum() == 0;
    }

    public static BigDecimal divide(BigDecimal dividend, BigDecimal divisor) {
        // Divides to 20 decimals, then strips trailing zeros: 1/3 gives 0.33333333333333333333 and
        // 10/4 gives 2.5. A zero divisor throws.
        return dividend.divide(divisor, 20, RoundingMode.HALF_UP).stripTrailingZeros();
    }

    /** Sets the paint's text size so that the sample text is the given height; returns the size. */
    public static int fitTextSize(Paint paint, Rect bounds, String sample, int height) {
        int size = 1;
        paint.setTextSize(size);
        paint.getTextBounds(sample, 0, sample.length(), bounds);
        // The size steps up by one until the sample reaches the height, capped at 500. A height of
        // 0 or less returns 1.
        while (height > 0 && bounds.height() < height && size < 500) {
            paint.setTextSize(++size);
            paint.getTextBounds(sample, 0, sample.length(), bounds);
        }
        return size;
    }

    public static Typeface languageFont() {
        // null leaves the default typeface for scripts the font lacks.
        return StoredState.fontCoversLanguage() ? customFont : null;
    }

    /** Opens a link, or the fallback link when nothing handles the first. */
    public static void openLink(Context context, String uri, String fallback) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            // If the fallback has no handler either, the exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
        }
    }
}
