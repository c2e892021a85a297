/*
 * Refreshes exchange rates on an AsyncTask. onPreExecute shows progress and locks the update
 * button. doInBackground first tries the XML feed and, if that gives no rates, a fallback source,
 * writing rates into the shared CurrencyInfo objects and saving them. onPostExecute reads
 * updateSucceeded to show either an error or the new rates, then reschedules auto refresh and
 * reloads the graph. The converter is held weakly, and every callback returns early once it has
 * been collected.
 */
package app.currency.handlers;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.RemoteFlags;

import cache.StringCache;
import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.ads.FallbackRateSource;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;
import app.currency3.AppSettings;
import config.TextResources;
import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;
import feed.RateFeedParser;
import app.graph.GraphPoint;
import app.compat.CrossRateCalculator;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public final class CurrencyUpdateTask extends AsyncTask<Void, Void, Void> {

    /**
     * Held weakly so a pending task does not keep the converter alive; each callback re-reads it.
     */
    public final WeakReference<CurrencyConverter> converterRef;
    /**
     * Set in doInBackground and read afterwards in onPostExecute, which AsyncTask runs only after
     * doInBackground has returned.
     */
    public boolean updateSucceeded = false;

    public CurrencyUpdateTask(CurrencyConverter converter) {
        this.converterRef = new WeakReference<>(converter);
    }

    @Override
    public void onPreExecute() {
        CurrencyConverter converter = converterRef.get();
        if (converter == null) {
            return;
        }

        // Shows progress for the length of the task; onPostExecute and onCancelled hide the
        // spinner, re-enable the button and clear the updating flag again.
        converter.views.updateLabelProgress.setVisibility(View.VISIBLE);
        converter.views.updateLabel.setText(converter.getString(R.string.update_running));
        converter.views.updateButtonWrapper.setEnabled(false);
        converter.views.setUpdating(true);
    }

    @Override
    public Void doInBackground(Void... params) {
        CurrencyConverter converter = converterRef.get();
        if (converter == null) {
            return null;
        }

        RateFeedParser parser = new RateFeedParser(0);
        // Resolve the rate source once and cache it
        String url = StringCache.feedUrl;
        // The URL is built only on the first run and kept in StringCache.feedUrl, so later tasks
        // skip the decode; the build flag chooses between two sources.
        if(url == null){
            if(!StoredState.huaweiBuild) {
                url = TextResources.decode(new char[]{},113,16694981L);
            } else {
                url = TextResources.decode(new char[]{},113,64643912L);
            }
            StringCache.feedUrl = url;
        }
        String xmlContent = RateFeedParser.fetch(url);
        if (xmlContent == null || xmlContent.length() < 10) {
            // One retry before falling back to the second source
            xmlContent = RateFeedParser.fetch(url);
        }
        boolean parsed = false;
        // Null or content under 10 characters counts as a failed fetch. A parse exception leaves
        // parsed false, so the fallback source below runs.
        if(xmlContent != null && xmlContent.length() >= 10) {
            try {
                parser.parse(xmlContent);
                parsed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (parsed) {
            // Reference values are parsed with "1" as fallback text, while per-currency rates
            // below use "0" so that isNullOrZero can spot a missing entry.
            BigDecimal bdAud = AppState.parseDecimal((String) parser.crossRates.get(""), "1");
            BigDecimal bdNzd = AppState.parseDecimal((String) parser.crossRates.get(""), "1");
            BigDecimal bdGbp = AppState.parseDecimal((String) parser.crossRates.get(""), "1");
            BigDecimal bdHkd = AppState.parseDecimal((String) parser.crossRates.get(""), "1");
            BigDecimal bdCny = AppState.parseDecimal((String) parser.crossRates.get(""), "1");
            BigDecimal bdAudRate = AppState.parseDecimal((String) parser.crossRates.get(""), "1");
            BigDecimal bdNzdRate = AppState.parseDecimal((String) parser.crossRates.get(""), "1");
            BigDecimal bdHkdRate = AppState.parseDecimal((String) parser.crossRates.get(""), "1");
            BigDecimal bdCnyRate = AppState.parseDecimal((String) parser.crossRates.get(""), "1");

            // Loads the currency list if needed; rates are written straight into the shared
            // objects in CurrencyRepository.allCurrencies.
            CurrencyRepository.ensureLoaded(converter);
            ArrayList<CurrencyInfo> all = CurrencyRepository.allCurrencies;

            for (int ci = 0; ci < all.size(); ci++) {
                CurrencyInfo currencyInfo = all.get(ci);
                String code = currencyInfo.code;
                // For each currency the direct feed rate is tried first, then a cross rate, then a
                // precious-metal rate. If all three fail, the currency keeps its previous rate.
                BigDecimal bdRate = AppState.parseDecimal((String) parser.crossRates.get(code), "0");

                if (!AppState.isNullOrZero(bdRate)) {
                    currencyInfo.rate = bdRate;
                    String rate = bdRate.toPlainString();
                } else {
                    BigDecimal crossRate = CrossRateCalculator.convertCurrency(
                            code, bdAud, bdNzd, bdGbp, bdHkdRate, bdCnyRate);

                    if (crossRate != null) {
                        currencyInfo.rate = crossRate;
                        String rate = crossRate.toPlainString();
                    } else {
                        crossRate = CrossRateCalculator.convertPreciousMetal(code,
                                bdHkd, bdCny, bdAudRate, bdNzdRate);
                        if (crossRate != null) {
                            currencyInfo.rate = crossRate;
                            String rate = crossRate.toPlainString();
                        }
                    }
                }
            }
            // Saves the whole list, including currencies whose rate was left unchanged.
            StoredState.saveRates(converter, all);

            // Stored in seconds: for example, 12,345,678 from AppState.now() becomes 12,345 after
            // the integer division.
            StoredState.lastUpdateSeconds = AppState.now() / 1000;
            updateSucceeded = true;
        }

        // Runs whenever the primary feed gave no rates. The short-circuit || tries download(false)
        // only if parsing download(true) fails.
        if (!updateSucceeded) {
            FallbackRateSource checker = new FallbackRateSource(converter);
            Context ctx = converter.getApplicationContext();

            if (checker.parse(checker.download(true)) || checker.parse(checker.download(false))) {

                // On this path the timestamp is set before the rates are applied.
                StoredState.lastUpdateSeconds = AppState.now() / 1000;

                HashMap<String, String> map = checker.parsedRates;

                BigDecimal bdEur = AppState.parseDecimal(map.get(""), "1");
                BigDecimal bdUsd = AppState.parseDecimal(map.get(""), "1");
                BigDecimal bdAud = AppState.parseDecimal(map.get(""), "1");
                BigDecimal bdCny = AppState.parseDecimal(map.get(""), "1");
                BigDecimal bdGbp = AppState.parseDecimal(map.get(""), "1");
                BigDecimal bdChf = AppState.parseDecimal(map.get(""), "1");
                BigDecimal bdJpy = AppState.parseDecimal(map.get(""), "1");
                BigDecimal bdHkd = AppState.parseDecimal(map.get(""), "1");
                BigDecimal bdNzd = AppState.parseDecimal(map.get(""), "1");

                // Uses the application context, not the converter, to load and later save the
                // list.
                CurrencyRepository.ensureLoaded(ctx);
                ArrayList<CurrencyInfo> all = CurrencyRepository.allCurrencies;

                for (CurrencyInfo currencyInfo : all) {
                    String code = currencyInfo.code;
                    BigDecimal bdRate = AppState.parseDecimal(map.get(code), "0");

                    if (!AppState.isNullOrZero(bdRate)) {
                        currencyInfo.rate = bdRate;
                    } else {
                        // Same three-step lookup as the primary path, using this source's
                        // reference values.
                        BigDecimal crossRate = CrossRateCalculator.convertCurrency(
                                code, bdEur, bdUsd, bdAud, bdHkd, bdNzd);

                        if (crossRate != null) {
                            currencyInfo.rate = crossRate;
                            String rate = crossRate.toPlainString();
                        } else {
                            crossRate = CrossRateCalculator.convertPreciousMetal(
                                    code, bdCny, bdGbp, bdChf, bdJpy);

                            if (crossRate != null) {
                                currencyInfo.rate = crossRate;
                                String rate = crossRate.toPlainString();
                            }
                        }
                    }
                }

                StoredState.saveRates(ctx, all);
                updateSucceeded = true;
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        CurrencyConverter converter = converterRef.get();
        if (converter == null) {
            return;
        }

        // Runs on the UI thread. removeCallbacks before each postDelayed keeps at most one resize
        // or refresh pending.
        converter.views.setUpdating(false);

        if (!updateSucceeded) {
            converter.views.updateLabel.setText(converter.getString(R.string.update_error));
            converter.handler.removeCallbacks(converter.resizeRunnable);
            // On failure the error text stays up and resizeRunnable runs 5000 ms later.
            converter.handler.postDelayed(converter.resizeRunnable, 5000);
        } else {
            // Reads the selected pair's rates from the objects updated in the background.
            // findByCode must find both configured codes, or this dereference throws.
            converter.baseRate = CurrencyRepository.findByCode(AppSettings.baseCode).rate;
            converter.quoteRate  = CurrencyRepository.findByCode(AppSettings.quoteCode).rate;

            // Cached in AppSettings.lastUpdateText so onCancelled can restore the label later.
            AppSettings.lastUpdateText = AppState.lastUpdateText(
                    -1L,
                    converter.getString(R.string.last_update),
                    converter.getString(R.string.settings_am),
                    converter.getString(R.string.settings_pm)
            );

            converter.views.updateLabel.setText(AppSettings.lastUpdateText);
            converter.refreshActiveSide();
        }

        // Auto refresh is rescheduled after both success and failure; an interval of -1 skips it.
        if (AppState.autoUpdate && AppState.updateInterval != -1) {
            converter.handler.removeCallbacks(converter.refreshRunnable);
            converter.handler.postDelayed(converter.refreshRunnable, AppState.updateInterval);
        }
        GraphPoint pt = converter.buildGraphPoint();
        converter.graphPanel.graphView.restoreState(AppSettings.baseCode, AppSettings.graphRange, AppSettings.quoteCode);

        // The graph is rebuilt after every run, with the current connectivity state passed in.
        converter.graphPanel.graphView.loadGraph(
                AppState.isOnline(converter.getApplicationContext()), pt, false);

        converter.views.updateLabelProgress.setVisibility(View.GONE);
        converter.views.updateButtonWrapper.setEnabled(true);
        // tryShowNativeAd is called only when the remote flag is set, and favourites reload only
        // when it returns true.
        if (RemoteFlags.nativeAdAfterUpdate && converter.adManager.tryShowNativeAd()) {
            converter.graphPanel.loadFavorites();
        }
    }

    /**
     * Puts back the last successful update text that onPreExecute replaced with the running
     * message, and unlocks the controls.
     */
    @Override
    public void onCancelled() {
        CurrencyConverter converter = converterRef.get();
        if (converter == null) {
            return;
        }

        converter.views.updateLabel.setText(AppSettings.lastUpdateText);
        converter.views.updateLabelProgress.setVisibility(View.GONE);
        converter.views.updateButtonWrapper.setEnabled(true);
        converter.views.setUpdating(false);
    }
}
