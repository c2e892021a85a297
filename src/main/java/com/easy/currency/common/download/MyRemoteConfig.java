/*
 * Keeps the app's ad and consent settings in static fields, which are seeded from the
 * "RemoteConfig" SharedPreferences and refreshed from a comma-separated text file fetched over
 * HTTP. refreshConfig loads the stored values, checks whether the last update time plus the update
 * interval has passed, and rolls the per-mille display flags. If the stored data has expired, it
 * enqueues a one-time DownloadWorker through WorkManager. The worker downloads the text, parses it
 * into the same static fields and writes them back under the keys loadSettings reads. The UI path
 * and the worker therefore share this static state.
 */
package com.easy.currency.common.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Random;

public abstract class MyRemoteConfig {

    /**
     * Fetched by downloadConfigText; its body must be the comma-separated list described on
     * parseConfigData.
     */
    private static final String remotePath = "https://remote-config.example/rem_config/rem_config.txt";

    /**
     * whether an interstitial ad is shown on the news screen
     */
    public static boolean showInterstitialNews = true;
    /**
     * whether the news screen uses a collapsible banner ad
     */
    public static boolean useCollapsibleBannerNews = false;
    /**
     * whether to use consent manager
     */
    public static boolean useConsentManager = true;

    /**
     * Set from field 5 of the remote list and stored unscaled, unlike the grace periods.
     */
    public static int appStartsBeforeCollapsibleBanner = 20;
    /**
     * Milliseconds: the default of 3600000 is one hour, and the remote value is given in seconds
     * and multiplied by 1000 in parseConfigData.
     */
    public static int collapsibleBannerGracePeriod = 3600000;
    /**
     * Per-mille chance, nominally 0 to 1000, that rollRandomFlags sets showCollapsibleBannerMain;
     * the default of 0 keeps that flag false.
     */
    public static int collapsibleBannerMainPerMillage = 0;
    public static int collapsibleBannerNewsPerMillage = 0;
    public static int collapsibleBannerSettingsPerMillage = 0;
    /**
     * Milliseconds: 360000 is six minutes, and the remote seconds value is multiplied by 1000.
     */
    public static int interstitialGracePeriod = 360000;
    public static int nativeAdMainPerMillage = 1000;
    public static int appStartsBeforeNativeAd = 20;
    /**
     * read from remote config or default
     */
    public static int nativeAdCloseButtonType = 1;
    /**
     * Milliseconds: 20000 is 20 seconds, and it comes from remote seconds times 1000.
     */
    public static int bigAdGracePeriod = 20000;
    public static int bigAdPriority = 1;

    private static int updateIntervalMinutes = 24 * 60; // one day by default, read from the remote config
    private static long lastUpdateUnix = 0;             // timestamp of the last config update
    /**
     * checkExpiry recomputes this on every refreshConfig call before it is read there.
     */
    private static boolean remoteConfigExpired = true;

    /**
     * These four flags are outputs of rollRandomFlags; they keep these true defaults only until
     * the first roll.
     */
    public static boolean showCollapsibleBannerMain = true;
    public static boolean showCollapsibleBannerNews = true;
    public static boolean showCollapsibleBannerSettings = true;
    public static boolean showNativeAd = true;

    private static void checkExpiry() {
        final long timeNow = System.currentTimeMillis();

        // The L suffix makes the product long, so large intervals do not overflow int. With the
        // default of 1440 minutes the window is 86,400,000 ms, and when nothing is stored
        // lastUpdateUnix is 0, so any current time counts as expired.
        remoteConfigExpired = timeNow > (lastUpdateUnix + updateIntervalMinutes * 60000L);

        if (remoteConfigExpired)
            logMessage("remote config file is EXPIRED -> refresh", Log.ERROR);
        else
            logMessage("remote config file is UP TO DATE -> do nothing", Log.ERROR);
    }

    /**
     * Returns the response body, or null after a timeout, malformed URL, IO or security error.
     * readLine drops line terminators and the lines are appended with nothing between them, so
     * "1440,0,\n1" becomes "1440,0,1".
     */
    private static String downloadConfigText(){
        String configText = null;
        HttpURLConnection urlConnection = null;

        try {
            logMessage("downloading...", Log.ERROR);

            URL url = new URL(remotePath);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Each phase, connecting and reading, gets 4000 ms; exceeding either raises
            // SocketTimeoutException, which is caught below.
            urlConnection.setReadTimeout(4000);
            urlConnection.setConnectTimeout(4000);

            InputStream in = new BufferedInputStream(urlConnection.getInputStream(), 8);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in), 8);

            StringBuilder configFile = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
                configFile.append(line);

            // The stream is only closed on success, but disconnect in the finally block releases
            // the connection on every path.
            in.close();
            configText = configFile.toString();
            logMessage(configText, Log.DEBUG);
            logMessage("download finished", Log.ERROR);

        }
        catch (SocketTimeoutException ste) {
            logMessage("download ERROR - SOCKET TIMEOUT", Log.ERROR);
        }
        catch (MalformedURLException mue) {
            logMessage("download ERROR - MALFORMED URL EXCEPTION",  Log.ERROR);
        }
        catch (IOException ioe) {
            logMessage("download ERROR - IO EXCEPTION", Log.ERROR);
        }
        catch (SecurityException se) {
            // no result, configText stays null
        }
        finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return configText;
    }

    /**
     * Reads the same keys that writeSettings writes. Missing keys fall back to literal defaults
     * for the timestamp, the interval, the three booleans and the three collapsible per-mille
     * values, and to the field's current value for the rest.
     */
    private static void loadSettings(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("RemoteConfig", Context.MODE_PRIVATE);
        lastUpdateUnix = prefs.getLong("lastUpdateUnix", 0);
        updateIntervalMinutes = prefs.getInt("updateInterval", 24 * 60);
        useCollapsibleBannerNews = prefs.getBoolean("use_collapsible_banner_news", false);
        showInterstitialNews = prefs.getBoolean("show_interstitial_news", true);
        useConsentManager = prefs.getBoolean("USE_CONSENT_MANAGER", true);

        appStartsBeforeCollapsibleBanner = prefs.getInt("APP_STARTS_BEFORE_COLLAPSIBLE_BANNER", appStartsBeforeCollapsibleBanner);
        collapsibleBannerGracePeriod = prefs.getInt("collapsibleBanner_GRACE_PERIOD", collapsibleBannerGracePeriod);
        collapsibleBannerMainPerMillage = prefs.getInt("collapsibleBanner_MAIN_PerMillage", 0);
        collapsibleBannerNewsPerMillage = prefs.getInt("collapsibleBanner_NEWS_PerMillage", 0);
        collapsibleBannerSettingsPerMillage = prefs.getInt("collapsibleBanner_SETTINGS_PerMillage", 0);

        interstitialGracePeriod = prefs.getInt("interstitial_GRACE_PERIOD", interstitialGracePeriod);
        nativeAdMainPerMillage = prefs.getInt("nativeAd_MAIN_PerMillage", nativeAdMainPerMillage);
        appStartsBeforeNativeAd = prefs.getInt("APP_STARTS_BEFORE_NATIVE_AD", appStartsBeforeNativeAd);
        nativeAdCloseButtonType = prefs.getInt("nativeAd_Close_Ad_Button_Type", nativeAdCloseButtonType);
        bigAdGracePeriod = prefs.getInt("bigAd_GRACE_PERIOD", bigAdGracePeriod);
        bigAdPriority = prefs.getInt("bigAd_PRIORITY", bigAdPriority);


        logMessage("loaded data:: collapsible banner: " + useCollapsibleBannerNews + " show interstitial: " + showInterstitialNews + ", use consent manager: " + useConsentManager,  Log.ERROR);
    }

    // logging is disabled in this build
    private static void logMessage(String message, int level) {
    }

    /**
     * @param configData comma separated values
     *                   1 - update interval in minutes [int]
     *                   2 - use collapsible banner on news [bool]
     *                   3 - show interstitial on news [bool]
     *                   4 - use consent manager? [bool]
     *                   5 - app starts before collapsible banner
     *                   6 - collapsible banner grace period in seconds
     *                   7 - collapsible banner MAIN PerMillage
     *                   8 - collapsible banner NEWS PerMillage
     *                   9 - collapsible banner SETTINGS PerMillage
     *                   10 - interstitial grace period in seconds
     *                   11 - native ad MAIN PerMillage
     *                   12 - app starts before native ad
     *                   13 - close button type
     *                   14 - big ad grace period in seconds
     *                   15 - big ad priority
     */
    private static void parseConfigData(String configData) {

        // The timestamp is set before parsing, so even unparseable data counts as an update and
        // pushes the next expiry back by a full interval.
        lastUpdateUnix = System.currentTimeMillis();

        try {
            // Fields are assigned in order, and the first failure stops the rest. For example,
            // "60,1,0" sets the interval and two booleans, then index 3 throws, so
            // useConsentManager and every later field keep their previous values. split does not
            // trim, so " 1" fails parseInt.
            String[] configLine = configData.split(",");

            updateIntervalMinutes = Integer.parseInt(configLine[0]);
            // Only an exact 1 gives true; 0, 2 or -1 all give false.
            useCollapsibleBannerNews = Integer.parseInt(configLine[1]) == 1;                               // is collapsible banner enabled
            showInterstitialNews = Integer.parseInt(configLine[2]) == 1;                              // is interstitial enabled
            useConsentManager = Integer.parseInt(configLine[3]) == 1;

            appStartsBeforeCollapsibleBanner = Integer.parseInt(configLine[4]);
            // Seconds to milliseconds, e.g. 3600 gives 3600000. int arithmetic wraps for inputs
            // above 2,147,483.
            collapsibleBannerGracePeriod = Integer.parseInt(configLine[5]) * 1000;

            collapsibleBannerMainPerMillage = Integer.parseInt(configLine[6]);
            collapsibleBannerNewsPerMillage = Integer.parseInt(configLine[7]);
            collapsibleBannerSettingsPerMillage = Integer.parseInt(configLine[8]);

            interstitialGracePeriod = Integer.parseInt(configLine[9]) * 1000;

            nativeAdMainPerMillage = Integer.parseInt(configLine[10]);
            appStartsBeforeNativeAd = Integer.parseInt(configLine[11]);
            nativeAdCloseButtonType = Integer.parseInt(configLine[12]);

            bigAdGracePeriod = Integer.parseInt(configLine[13]) * 1000;
            bigAdPriority = Integer.parseInt(configLine[14]);

        } catch (Exception e) {
            logMessage("ERROR PARSING REMOTE DATA!", Log.ERROR);
        }

        logMessage("collapsible banner: " + useCollapsibleBannerNews + ", show interstitial: " + showInterstitialNews + ", use consent manager: " + useConsentManager + " app starts before coll: " + appStartsBeforeCollapsibleBanner + " grace period: " + collapsibleBannerGracePeriod, Log.ERROR);
        logMessage("nativeAd:: perMillage: " + nativeAdMainPerMillage + " app starts: " + appStartsBeforeNativeAd + " Close Button Type: " + nativeAdCloseButtonType + " big ad grace period: " + bigAdGracePeriod + " big ad priority: " + bigAdPriority, Log.ERROR);
    }

    /**
     * Each flag takes its own independent draw, so a per-mille of 250 shows that ad on roughly one
     * call in four.
     */
    public static void rollRandomFlags() {

        Random rng = new Random();

        // nextInt(1000) yields 0..999, and the test is <, so a per-millage of 0 never passes.
        // Values of 1000 or more always pass, and negative values never pass.
        showCollapsibleBannerMain = rng.nextInt(1000) < collapsibleBannerMainPerMillage;
        showCollapsibleBannerNews = rng.nextInt(1000) < collapsibleBannerNewsPerMillage;
        showCollapsibleBannerSettings = rng.nextInt(1000) < collapsibleBannerSettingsPerMillage;

        showNativeAd = rng.nextInt(1000) < nativeAdMainPerMillage;
    }

    /**
     * WorkManager builds this worker and runs doWork off the main thread, which makes the blocking
     * download acceptable there.
     */
    public static class DownloadWorker extends Worker{

        Context context;

        public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
            this.context = context;
        }

        @NonNull
        @Override
        public Result doWork() {

            String remoteConfigText = downloadConfigText();

            // On null nothing is parsed or saved, and Result.failure ends this request without
            // retry, so the next attempt comes from a later refreshConfig call.
            if (remoteConfigText != null) {
                updateFromData(remoteConfigText);
                // Saved after parsing, so the stored timestamp matches the stored values; because
                // parsing always sets the timestamp, a malformed file is still saved and delays
                // the next download.
                saveSettings(context);

                logMessage("downloaded file content: " + remoteConfigText, Log.ERROR);

                return Result.success();
            } else
                logMessage("is null", Log.ERROR);

            return Result.failure();
        }
    };

    /**
     * The order matters. loadSettings must run before checkExpiry, because expiry depends on the
     * stored timestamp and interval. The flags are then rolled from the loaded values, so a
     * download started here only changes the flags on a later call.
     */
    public static void refreshConfig(Context context) {
        loadSettings(context);

        // check if we should use downloaded data or storage data
        checkExpiry();
        rollRandomFlags();

        // if it is not expired, exit this function (we will use old data)
        if (!remoteConfigExpired)
            return;

        // --- config is expired, we must refresh it -> download in the background
        logMessage("START DOWNLOAD....", Log.ERROR);

        // The request is enqueued without a unique-work name, so each call that finds the data
        // expired adds another request.
        WorkRequest downloadRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class).build();
        WorkManager
                .getInstance(context)
                .enqueue(downloadRequest);
    }

    // Called by the download worker
    static void updateFromData(String downloadedData) {
        parseConfigData(downloadedData);
    }

    // Called by the download worker
    static void saveSettings(Context context) {
        writeSettings(context);
    }

    /**
     * Writes the same keys loadSettings reads. apply updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    private static void writeSettings(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("RemoteConfig", Context.MODE_PRIVATE).edit();

        editor.putLong("lastUpdateUnix", lastUpdateUnix);
        editor.putInt("updateInterval", updateIntervalMinutes);
        editor.putBoolean("use_collapsible_banner_news", useCollapsibleBannerNews);
        editor.putBoolean("show_interstitial_news", showInterstitialNews);
        editor.putBoolean("USE_CONSENT_MANAGER", useConsentManager);

        editor.putInt("APP_STARTS_BEFORE_COLLAPSIBLE_BANNER", appStartsBeforeCollapsibleBanner);
        editor.putInt("collapsibleBanner_GRACE_PERIOD", collapsibleBannerGracePeriod);
        editor.putInt("collapsibleBanner_MAIN_PerMillage", collapsibleBannerMainPerMillage);
        editor.putInt("collapsibleBanner_NEWS_PerMillage", collapsibleBannerNewsPerMillage);
        editor.putInt("collapsibleBanner_SETTINGS_PerMillage", collapsibleBannerSettingsPerMillage);

        editor.putInt("interstitial_GRACE_PERIOD", interstitialGracePeriod);
        editor.putInt("nativeAd_MAIN_PerMillage", nativeAdMainPerMillage);
        editor.putInt("APP_STARTS_BEFORE_NATIVE_AD", appStartsBeforeNativeAd);
        editor.putInt("nativeAd_Close_Ad_Button_Type", nativeAdCloseButtonType);
        editor.putInt("bigAd_GRACE_PERIOD", bigAdGracePeriod);
        editor.putInt("bigAd_PRIORITY", bigAdPriority);

        editor.apply();
    }
}
