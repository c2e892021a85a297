/*
 * Runnable posted on the converter's handler. Action 0 rewrites the update label with last-update
 * text built from the last-update, AM and PM resource strings. Any other action starts a rate
 * download unless the Wi-Fi-only setting blocks it. ConverterStartupTask stores one of each on the
 * converter, as resizeRunnable (action 0) and refreshRunnable (action 1).
 */
package app.currency.handlers;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.AppState;

public final class ConverterRefreshTask implements Runnable {
    public final int action;
    public final CurrencyConverter converter;

    public ConverterRefreshTask(CurrencyConverter converter, int action) {
        this.action = action;
        this.converter = converter;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.converter.views.updateLabel.setText(AppState.lastUpdateText(-2,
                        this.converter.getString(R.string.last_update),
                        this.converter.getString(R.string.settings_am),
                        this.converter.getString(R.string.settings_pm)));
                break;
            default:
                // When AppState.wifiOnly is set and AppState.isWifiConnected reports false, the update is skipped, an error is
                // shown for 5 s, and the same check is retried after the interval unless it is -1.
                if (AppState.wifiOnly) {
                    if (!AppState.isWifiConnected(this.converter.getApplicationContext())) {
                        this.converter.views.updateLabel.setText(this.converter.getString(R.string.update_wifi_error));
                        // Both runnables are removed from the handler queue first, so the posts
                        // below do not add to copies already queued.
                        this.converter.handler.removeCallbacks(this.converter.resizeRunnable);
                        this.converter.handler.removeCallbacks(this.converter.refreshRunnable);
                        // resizeRunnable is the action-0 task, so after 5000 ms the error text is
                        // replaced by the last-update text again.
                        this.converter.handler.postDelayed(this.converter.resizeRunnable, 5000);

                        if (AppState.updateInterval != -1) {
                            // Reposts this same task, so the Wi-Fi check repeats every interval
                            // (in milliseconds) until a connection lets startRateTask run.
                            this.converter.handler.postDelayed(this, AppState.updateInterval);
                        }
                        return;
                    }
                }
                this.converter.startRateTask();
        }
    }
}
