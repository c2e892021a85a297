/*
 * Caches two price series for one chart range. Each series is a text of "timestamp,value;" records
 * kept in a per-range SharedPreferences file, and is downloaded again as a zip when it is missing
 * or older than the range's maximum age. The constructor loads stored data and timestamps. With
 * enabled set, loadAndValidate marks staleness, downloads, and checks that both series start and
 * end at the same timestamps. parseEntries then pairs the records into GraphPoints, clearing
 * stored data when they do not line up, and savePrefs writes data and timestamps back.
 */
package app.graph;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvivio.currencygraphlibrary.CurrencyGraphView;
import com.google.android.gms.internal.ads.AppHelpers;
import com.google.android.gms.internal.measurement.AppState;

import util.StringCache;

import chart.ChartTheme;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipInputStream;

public final class GraphCache {
    public final Context context;
    public final int range;
    public String primaryKey;
    public String secondaryKey;
    public String primaryData;
    /**
     * Together with ChartTheme.defaultStyle, picks which StringCache base URL downloadZip uses.
     */
    public boolean primaryFirst = true;
    public String secondaryData;
    /**
     * Seconds since the epoch; 0 when nothing was stored, which makes the series stale on the
     * first updateStaleness.
     */
    public long primaryTimestamp;
    public long secondaryTimestamp;
    public boolean primaryStale;
    public boolean secondaryStale;
    /**
     * fetchIfStale and downloadZip do nothing while this is false.
     */
    public boolean enabled;
    public String primaryKeyPattern = null;
    public String secondaryKeyPattern = null;
    public boolean loadFailed = false;
    public long fetchTimeMs = 0;
    public final ArrayList<GraphPoint> entries;
    public final GraphScale scale;

    /**
     * Runs ValueOverrides.prepare for both series first. It then reads data under key + "_data"
     * and timestamps under the AppHelpers.concat key that savePrefs also builds, giving null and 0
     * when absent.
     */
    public GraphCache(CurrencyGraphView view, String pk, String sk, int rangeIdx) {
        this.context = view.getContext();
        this.primaryKey = pk;
        this.secondaryKey = sk;
        this.range = rangeIdx;
        ValueOverrides.prepare(this, true);
        ValueOverrides.prepare(this, false);

        String prefsName = getPrefsName(rangeIdx);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        primaryData = prefs.getString(primaryKey + "_data", null);
        secondaryData = prefs.getString(secondaryKey + "_data", null);
        primaryTimestamp = prefs.getLong(AppHelpers.concat(new StringBuilder(), primaryKey, "_ts"), 0);
        secondaryTimestamp = prefs.getLong(AppHelpers.concat(new StringBuilder(), secondaryKey, "_ts"), 0);

        entries = new ArrayList<>();
        scale = new GraphScale(view);
    }

    /**
     * Index 2 and any unlisted index fall to "month_1/", the same default as getPrefsName and the
     * 14400-second age in updateStaleness.
     */
    public static String rangePath(int rangeIdx) {
        switch (rangeIdx) {
            case 0: return "day_1/";
            case 1: return "day_7/";
            case 3: return "month_3/";
            case 4: return "year_1/";
            case 5: return "year_5/";
            case 6: return "MAX/";
            default: return "month_1/";
        }
    }

    public static String getPrefsName(int rangeIdx) {
        switch (rangeIdx) {
            case 0: return "graph_data_one_day";
            case 1: return "graph_data_one_week";
            case 3: return "graph_data_three_months";
            case 4: return "graph_data_one_year";
            case 5: return "graph_data_five_years";
            case 6: return "graph_data_max";
            default: return "graph_data_one_month";
        }
    }

    /**
     * Compares the text before the first comma and, after dropping the final character, the text
     * between the last ';' and the last ','. For "100,1.2;200,1.3;" these are "100" and "200", the
     * first and last timestamps. A null argument gives false.
     */
    public static boolean isSameSeries(String a, String b) {
        if (a == null || b == null) return false;
        String priceA = a.substring(0, a.indexOf(','));
        String priceB = b.substring(0, b.indexOf(','));
        String tsA = a.substring(0, a.length() - 1);
        String tsB = b.substring(0, b.length() - 1);
        String tsStartA = tsA.substring(tsA.lastIndexOf(';') + 1, tsA.lastIndexOf(','));
        String tsStartB = tsB.substring(tsB.lastIndexOf(';') + 1, tsB.lastIndexOf(','));
        return priceA.equals(priceB) && tsStartA.equals(tsStartB);
    }

    /**
     * Each series that is null or stale is downloaded and stamped with the method's start time in
     * seconds. A failed download keeps the old data and timestamp, and nothing is saved to prefs
     * here.
     */
    public final void fetchIfStale() {
        if (!enabled) return;
        long nowSec = new Date().getTime() / 1000;
        int rangeCopy = range;

        if (primaryData == null || primaryStale) {
            String fetched = downloadZip(rangeCopy, primaryKey);
            if (fetched != null) {
                primaryData = fetched;
                primaryTimestamp = nowSec;
            }
        }
        if (secondaryData == null || secondaryStale) {
            String fetched = downloadZip(rangeCopy, secondaryKey);
            if (fetched != null) {
                secondaryData = fetched;
                secondaryTimestamp = nowSec;
            }
        }
    }

    /**
     * Only the data entries are removed and the timestamps stay. The next constructor then reads
     * null data, which fetchIfStale refetches when enabled.
     */
    public final void clearPrefs() {
        String prefsName = getPrefsName(range);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.remove(primaryKey + "_data");
        ed.remove(secondaryKey + "_data");
        ed.apply();
    }

    /**
     * The URL is base + range path + "zip/" + pair + ".zip". The primary base is used when
     * primaryFirst is true and defaultStyle is 0, or when neither holds; the secondary base is
     * used otherwise.
     */
    public final String downloadZip(int rangeIdx, String pair) {
        if (!enabled) return null;
        long startMs = System.currentTimeMillis();
        String urlStr;
        if (primaryFirst) {
            urlStr = ChartTheme.defaultStyle == 0 ?
                    StringCache.primaryBaseUrl() + rangePath(rangeIdx) + "zip/" + pair + ".zip" :
                    StringCache.secondaryBaseUrl() + rangePath(rangeIdx) + "zip/" + pair + ".zip";
        } else {
            urlStr = ChartTheme.defaultStyle == 0 ?
                    StringCache.secondaryBaseUrl() + rangePath(rangeIdx) + "zip/" + pair + ".zip" :
                    StringCache.primaryBaseUrl() + rangePath(rangeIdx) + "zip/" + pair + ".zip";
        }
        String result = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            // Connect and read each wait at most 4000 ms; a timeout lands in the catch and gives
            // null.
            conn.setReadTimeout(4000);
            conn.setConnectTimeout(4000);
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.connect();
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), 8);
            ZipInputStream zis = new ZipInputStream(bis);
            // the content of the last zip entry is kept
            while (zis.getNextEntry() != null) {
                // Bytes are copied one at a time and decoded with the platform default charset.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int b;
                while ((b = zis.read()) != -1) baos.write(b);
                zis.closeEntry();
                baos.close();
                result = baos.toString();
            }
            zis.close();
        } catch (SocketTimeoutException e) {
            result = null;
        } catch (MalformedURLException e) {
            result = null;
        } catch (SecurityException e) {
            result = null;
        } catch (IOException e) {
            result = null;
        } finally {
            if (conn != null) conn.disconnect();
        }
        long elapsed = System.currentTimeMillis() - startMs;
        // Elapsed time is counted even when the download failed.
        fetchTimeMs += elapsed;
        // An empty body is treated like a failure.
        return (result != null && !result.isEmpty()) ? result : null;
    }

    /**
     * Staleness is computed first so fetchIfStale knows what to refresh. If the series then
     * disagree, both are dropped and refetched, and staleness is recomputed from the new
     * timestamps. With enabled false and mismatched stored data, both end up null and the result
     * is false.
     */
    public final boolean loadAndValidate() {
        updateStaleness();
        fetchIfStale();

        if (!isSameSeries(primaryData, secondaryData)) {
            primaryData = null;
            secondaryData = null;
            primaryStale = true;
            secondaryStale = true;
            fetchIfStale();
        }

        updateStaleness();
        return isSameSeries(primaryData, secondaryData);
    }

    /**
     * Maximum ages in seconds are 1800 for range 0, 7200 for 1, 43200 for 3, 172800 for 4, 345600
     * for 5 and 6, and 14400 otherwise. With range 0 and timestamp 1000, a series is fresh at 2800
     * and stale at 2801.
     */
    public final boolean updateStaleness() {
        long nowSec = new Date().getTime() / 1000;
        int rangeCopy = range;
        long cacheMaxAge;
        switch (rangeCopy) {
            case 0: cacheMaxAge = 1800; break;
            case 1: cacheMaxAge = 7200; break;
            case 3: cacheMaxAge = 43200; break;
            case 4: cacheMaxAge = 172800; break;
            case 5: case 6: cacheMaxAge = 345600; break;
            default: cacheMaxAge = 14400; break;
        }
        primaryStale = (primaryTimestamp + cacheMaxAge) < nowSec;
        secondaryStale = (secondaryTimestamp + cacheMaxAge) < nowSec;
        return primaryStale || secondaryStale;
    }

    /**
     * Both data strings must be non-null. Records are paired by position after splitting on ';',
     * and a count mismatch or differing timestamps reject the whole set and clear it from prefs.
     * Points are appended to entries, which is cleared here only on a timestamp mismatch.
     */
    public final boolean parseEntries() {
        String[] pArr = primaryData.split(";");
        String[] sArr = secondaryData.split(";");
        if (pArr.length != sArr.length || pArr.length == 0) {
            clearPrefs();
            return false;
        }
        for (int i = 0; i < pArr.length; i++) {
            int commaIdx = pArr[i].indexOf(",");
            long pTs = Long.parseLong(pArr[i].substring(0, commaIdx));
            long sTs = Long.parseLong(sArr[i].substring(0, commaIdx));
            if (pTs != sTs) {
                entries.clear();
                clearPrefs();
                return false;
            }
            String pVal = pArr[i].substring(commaIdx + 1);
            String sVal = sArr[i].substring(commaIdx + 1);

            // optional per-series value overrides
            String override = ValueOverrides.apply(pVal, primaryKeyPattern);
            if (override != null) pVal = override;
            override = ValueOverrides.apply(sVal, secondaryKeyPattern);
            if (override != null) sVal = override;

            // Each point keeps both keys and raw values; points whose ratio AppState.isNullOrZero
            // flags are left out.
            GraphPoint gp = new GraphPoint(pTs);
            gp.primaryKey = primaryKey;
            gp.primaryValue = pVal;
            gp.secondaryKey = secondaryKey;
            gp.secondaryValue = sVal;
            gp.computeRatio();
            if (!AppState.isNullOrZero(gp.ratio)) {
                entries.add(gp);
            }
        }
        // If every point was dropped the stored data is cleared, so true always comes with a
        // non-empty entries list.
        if (entries.isEmpty()) {
            clearPrefs();
            return false;
        }
        return true;
    }

    /**
     * apply writes asynchronously, so the file may not be updated when this returns; the keys
     * match those the constructor reads.
     */
    public final void savePrefs() {
        String prefsName = getPrefsName(range);
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(AppHelpers.concat(new StringBuilder(), primaryKey, "_data"), primaryData);
        ed.putString(AppHelpers.concat(new StringBuilder(), secondaryKey, "_data"), secondaryData);
        ed.putLong(AppHelpers.concat(new StringBuilder(), primaryKey, "_ts"), primaryTimestamp);
        ed.putLong(AppHelpers.concat(new StringBuilder(), secondaryKey, "_ts"), secondaryTimestamp);
        ed.apply();
    }
}
