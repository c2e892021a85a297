/*
 * Runs the converter's startup work in two steps chosen by action. Action 0 binds the click and
 * focus listeners to the converter's views and builds the currency dialog. Any other action
 * enables the update button, creates the refresh and label runnables, schedules or skips the
 * automatic rate refresh, and colors the status and navigation bars. Scheduling compares the
 * current time with StoredState.lastUpdateSeconds, and when no refresh is due right away the graph
 * is loaded immediately instead.
 */
package app.currency.handlers;

import android.content.res.TypedArray;
import android.text.format.DateUtils;
import android.util.TypedValue;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import java.util.Date;

public final class ConverterStartupTask implements Runnable {
    public final int action;
    public final CurrencyConverter converter;

    public ConverterStartupTask(CurrencyConverter converter, int action) {
        this.action = action;
        this.converter = converter;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CurrencyConverter converter = this.converter;
                // One listener serves both currency buttons; click action 3 tells the sides apart
                // by comparing the tapped view with the left wrapper.
                ConverterClickListener clickListener = new ConverterClickListener(converter, 3);

                converter.views.leftButtonWrapper.setOnClickListener(clickListener);
                converter.views.rightButtonWrapper.setOnClickListener(clickListener);

                // Click action 5 likewise tells the two value fields apart by view identity.
                ConverterClickListener valueClickListener = new ConverterClickListener(converter, 5);

                converter.views.leftEdit.setOnClickListener(valueClickListener);
                converter.views.rightEdit.setOnClickListener(valueClickListener);

                // The focus listener repeats the action-5 steps when a value field gains focus
                // without a tap.
                ConverterFocusListener valueFocusListener = new ConverterFocusListener(0, converter);

                converter.views.leftEdit.setOnFocusChangeListener(valueFocusListener);
                converter.views.rightEdit.setOnFocusChangeListener(valueFocusListener);

                ConverterClickListener arrowClickListener = new ConverterClickListener(converter, 6);

                // The wrapper and the icon share the swap action, so a tap on either one performs
                // the swap.
                converter.views.arrowWrapper.setOnClickListener(arrowClickListener);
                converter.views.arrowIcon.setOnClickListener(arrowClickListener);

                ConverterClickListener clearClickListener = new ConverterClickListener(converter, 7);

                converter.views.clearButtonWrapper.setOnClickListener(clearClickListener);
                converter.views.clearIcon.setOnClickListener(clearClickListener);

                converter.views.updateButtonWrapper.setOnClickListener(new ConverterClickListener(converter, 8));

                converter.views.newsButtonWrapper.setOnClickListener(new ConverterClickListener(converter, 9));

                converter.views.menuButtonWrapper.setOnClickListener(new ConverterClickListener(converter, 0));

                // On large landscape screens, unless the graph is already zoomed, the graph button
                // opens the zoomed graph (action 1). Otherwise it switches between graph and
                // favorites (action 2), and the zoom hit box gets action 4.
                if (AppState.largeScreen && AppState.landscape && !converter.graphZoomed) {
                    converter.views.graphButtonWrapper.setOnClickListener(new ConverterClickListener(converter, 1));
                } else {
                    converter.views.graphButtonWrapper.setOnClickListener(new ConverterClickListener(converter, 2));

                    converter.findViewById(R.id.curr_graph_zoom_hit_box).setOnClickListener(new ConverterClickListener(converter, 4));
                }

                converter.getString(R.string.layout_size);
                // Building the dialog here means click action 3 finds it ready and skips its own
                // build.
                converter.dialogHolder.holder.build(converter);
                return;

            default:
                this.converter.views.updateButtonWrapper.setEnabled(true);

                // Both runnables must exist before any refresh is posted, because the refresh task
                // reads resizeRunnable and refreshRunnable from the converter.
                this.converter.refreshRunnable = new ConverterRefreshTask(this.converter, 1);
                this.converter.resizeRunnable = new ConverterRefreshTask(this.converter, 0);

                if (AppState.autoUpdate) {
                    // Times are in seconds, while AppState.updateInterval is compared against milliseconds below.
                    long now = new Date().getTime() / 1000;

                    // An interval of -1 schedules nothing here. The refresh is posted at once when
                    // at least 12 whole-hour boundaries lie between the last update and now;
                    // otherwise only the graph is loaded. Example: a last update at hour 100.9 and
                    // now at hour 112.1 give 112 - 100 = 12, so a refresh runs after only 11.2
                    // real hours.
                    if (AppState.updateInterval == -1) {
                        if (now / 3600 - (StoredState.lastUpdateSeconds) / 3600 >= 12) {
                            this.converter.handler.removeCallbacks(this.converter.refreshRunnable);
                            this.converter.handler.post(this.converter.refreshRunnable);
                        } else {
                            this.converter.graphPanel.graphView.loadGraph(AppState.isOnline(this.converter.getApplicationContext()), this.converter.buildGraphPoint(), true);
                        }
                    } else {
                        // delay until the next refresh, never below one second
                        long elapsedMillis = (now - (StoredState.lastUpdateSeconds)) * 1000;
                        long refreshInMilli;
                        if (elapsedMillis >= AppState.updateInterval) {
                            refreshInMilli = DateUtils.SECOND_IN_MILLIS;
                        } else {
                            refreshInMilli = AppState.updateInterval - elapsedMillis;
                        }
                        // The graph is loaded now only when the refresh is more than one second
                        // away.
                        if (refreshInMilli > DateUtils.SECOND_IN_MILLIS) {
                            this.converter.graphPanel.graphView.loadGraph(AppState.isOnline(this.converter.getApplicationContext()), this.converter.buildGraphPoint(), true);
                        }
                        // The pending refresh is replaced rather than added to.
                        this.converter.handler.removeCallbacks(this.converter.refreshRunnable);
                        this.converter.handler.postDelayed(this.converter.refreshRunnable, refreshInMilli);
                    }
                } else {
                    // With auto-update off, nothing is scheduled and only the graph is loaded.
                    this.converter.graphPanel.graphView.loadGraph(AppState.isOnline(this.converter.getApplicationContext()), this.converter.buildGraphPoint(), true);
                }

                // colorPrimaryDark is read from the activity's theme, with 0 as the fallback. The
                // TypedArray is recycled once the value is copied out.
                TypedArray primaryDark = this.converter.obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorPrimaryDark});
                int colorPrimaryDark = primaryDark.getColor(0, 0);
                primaryDark.recycle();

                this.converter.getWindow().setStatusBarColor(colorPrimaryDark);
                this.converter.getWindow().setNavigationBarColor(colorPrimaryDark);
                return;
        }
    }
}
