/*
 * Holds the app's user choices, visit and click counters, policy flags and ad timestamps as public
 * static fields shared across the whole process, and mirrors most of them to the private
 * SharedPreferences file "AppData". loadPreferences copies stored values into the fields and
 * savePreferences writes them back. Callers should load before they read the fields and save after
 * they change them, or the changes are lost when the process ends. lastRefreshTime,
 * lastSessionTime, statsTimestamp, firstResume, wasResumed and settingsResumed are handled by
 * neither method.
 */
package app.currency3;


import android.content.Context;
import android.content.SharedPreferences;









/**
 * Abstract and made only of static members, so its state lives on the class itself and every
 * caller in the process sees the same values.
 */
public abstract class AppSettings {

    public static boolean policyAccepted = false;
    public static boolean policyReviewed = false;
    /**
     * The "3.0.4" initializer holds only until loadPreferences runs, because the load assigns this
     * field in every case.
     */
    public static String savedVersionName = "3.0.4";
    /**
     * Stored under "lastAppVersionCode" next to savedVersionName's "lastAppVersion"; together they
     * record the version that was last saved.
     */
    public static int savedVersionCode = 0;
    /**
     * Timestamp fields are longs and load as 0L when their key is absent.
     */
    public static long collapsibleBannerLastShownUnix = 0L;
    public static long bigAdLastShownUnix = 0L;
    /**
     * baseCode and quoteCode are stored under "curr1ButtonAct" and "curr2ButtonAct"; renaming a
     * key in one method but not the other would reset them to EUR and USD on the next load.
     */
    public static String baseCode = "EUR";
    public static String quoteCode = "USD";
    public static String lastUpdateText = "Last Update: 10.05.2011 - 14:52";
    public static boolean showGraph = true;
    /**
     * Kept as a String and stored under "user_input_conversion", so no number parsing happens in
     * this class.
     */
    public static String amountText = "1";
    public static int focusedEdit = 1;
    public static boolean sortByCode = true;
    /**
     * Persisted under "firstAppStart"; after a load it stays true until some caller sets it to
     * false and saves.
     */
    public static boolean firstRun = true;
    public static int lastFavoritePos = 0;
    public static int graphRange = 2;
    public static int pickerSide = 3;
    /**
     * The visit flags and counters persist in pairs, each under a key equal to its field name.
     */
    public static boolean user_visited_settings = false;
    public static int settings_visits = 0;
    public static boolean user_visited_news_page = false;
    public static int news_page_visits = 0;
    public static boolean user_visited_zoom_graph = false;
    public static int zoom_graph_visits = 0;
    public static boolean userVisitedAllCurrencies = false;
    public static int allCurrenciesVisits = 0;
    public static long interstitialAdLastShowUnix = 0L;
    /**
     * Stored under "appStarts", and installTime under "firstAppStartDate"; both load as 0 until
     * they are first saved.
     */
    public static int launchCount = 0;
    public static long installTime = 0L;
    /**
     * Both click counters load as 0 when their keys are absent.
     */
    public static int updateButtonClicks = 0;
    public static int graphButtonClicks = 0;
    public static boolean policyShown = false;
    /** Kept for this run only: times of the last interstitial and session, statistics time, first resume of each screen. */
    public static long lastRefreshTime, lastSessionTime, statsTimestamp;
    /**
     * Never read or written by loadPreferences or savePreferences, so these start as false in
     * every new process.
     */
    public static boolean firstResume, wasResumed, settingsResumed;

    /**
     * Absent keys fall back to literal defaults. These mostly match the field initializers, but
     * focusedEdit falls back to 0 rather than 1, and savedVersionName becomes null when it was
     * never saved.
     */
    public static void loadPreferences(Context context) {
        // The file name "AppData" must match the one in savePreferences, or a load sees only
        // defaults.
        SharedPreferences preferences = context.getSharedPreferences("AppData", Context.MODE_PRIVATE);
        baseCode = preferences.getString("curr1ButtonAct", "EUR");
        quoteCode = preferences.getString("curr2ButtonAct", "USD");
        lastUpdateText = preferences.getString("lastUpdateDate", "Last Update: 10.05.2011 - 14:52");
        showGraph = preferences.getBoolean("showGraph", true);
        amountText = preferences.getString("user_input_conversion", "1");
        focusedEdit = preferences.getInt("editTextSelected", 0);
        sortByCode = preferences.getBoolean("sortByCode", true);
        firstRun = preferences.getBoolean("firstAppStart", true);
        // lastFavoritePos and policyReviewed keep their current in-memory value when the key is absent.
        // The key "favListPosition" differs from the field name and must match savePreferences.
        lastFavoritePos = preferences.getInt("favListPosition", lastFavoritePos);
        graphRange = preferences.getInt("rangeNr", 2);
        pickerSide = preferences.getInt("userButtonClicked", 3);
        userVisitedAllCurrencies = preferences.getBoolean("userVisitedAllCurrencies", false);
        allCurrenciesVisits = preferences.getInt("allCurrenciesVisits", 0);
        user_visited_settings = preferences.getBoolean("user_visited_settings", false);
        settings_visits = preferences.getInt("settings_visits", 0);
        user_visited_news_page = preferences.getBoolean("user_visited_news_page", false);
        news_page_visits = preferences.getInt("news_page_visits", 0);
        user_visited_zoom_graph = preferences.getBoolean("user_visited_zoom_graph", false);
        zoom_graph_visits = preferences.getInt("zoom_graph_visits", 0);
        interstitialAdLastShowUnix = preferences.getLong("interstitialAdLastShowUnix", 0L);
        launchCount = preferences.getInt("appStarts", 0);
        installTime = preferences.getLong("firstAppStartDate", 0L);
        updateButtonClicks = preferences.getInt("updateButtonClicks", 0);
        graphButtonClicks = preferences.getInt("graphButtonClicks", 0);
        policyShown = preferences.getBoolean("policyShown", false);
        policyAccepted = preferences.getBoolean("policyAccepted", false);
        policyReviewed = preferences.getBoolean("policyReviewed", policyReviewed);
        savedVersionName = preferences.getString("lastAppVersion", null);
        savedVersionCode = preferences.getInt("lastAppVersionCode", 0);
        collapsibleBannerLastShownUnix = preferences.getLong("collapsibleBannerLastShownUnix", 0L);
        bigAdLastShownUnix = preferences.getLong("bigAdLastShownUnix", 0L);
    }

    /**
     * Keys must stay identical to those in loadPreferences. apply() updates the in-memory
     * preferences at once and writes to disk in the background. Writing a null savedVersionName
     * removes that key.
     */
    public static void savePreferences(Context context) {
        // Each call opens a fresh editor and writes every persisted field, so all keys are
        // rewritten even when unchanged.
        SharedPreferences.Editor editor = context.getSharedPreferences("AppData", Context.MODE_PRIVATE).edit();
        editor.putString("curr1ButtonAct", baseCode);
        editor.putString("curr2ButtonAct", quoteCode);
        editor.putString("lastUpdateDate", lastUpdateText);
        editor.putBoolean("showGraph", showGraph);
        editor.putString("user_input_conversion", amountText);
        editor.putInt("editTextSelected", focusedEdit);
        editor.putBoolean("sortByCode", sortByCode);
        editor.putBoolean("firstAppStart", firstRun);
        editor.putInt("favListPosition", lastFavoritePos);
        editor.putInt("rangeNr", graphRange);
        editor.putInt("userButtonClicked", pickerSide);
        editor.putBoolean("userVisitedAllCurrencies", userVisitedAllCurrencies);
        editor.putInt("allCurrenciesVisits", allCurrenciesVisits);
        editor.putBoolean("user_visited_settings", user_visited_settings);
        editor.putInt("settings_visits", settings_visits);
        editor.putBoolean("user_visited_news_page", user_visited_news_page);
        editor.putInt("news_page_visits", news_page_visits);
        editor.putBoolean("user_visited_zoom_graph", user_visited_zoom_graph);
        editor.putInt("zoom_graph_visits", zoom_graph_visits);
        editor.putLong("interstitialAdLastShowUnix", interstitialAdLastShowUnix);
        editor.putInt("appStarts", launchCount);
        editor.putLong("firstAppStartDate", installTime);
        editor.putInt("updateButtonClicks", updateButtonClicks);
        editor.putInt("graphButtonClicks", graphButtonClicks);
        editor.putBoolean("policyShown", policyShown);
        editor.putBoolean("policyAccepted", policyAccepted);
        editor.putBoolean("policyReviewed", policyReviewed);
        editor.putString("lastAppVersion", savedVersionName);
        editor.putInt("lastAppVersionCode", savedVersionCode);
        editor.putLong("collapsibleBannerLastShownUnix", collapsibleBannerLastShownUnix);
        editor.putLong("bigAdLastShownUnix", bigAdLastShownUnix);
        editor.apply();
    }
}
