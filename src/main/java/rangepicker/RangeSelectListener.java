/*
 * Handles a pick in the graph's range dialog. The row index, which, is stored as the range setting
 * and also indexes rangeValues for the tracking text, so that array must follow the dialog's item
 * order.
 */
package rangepicker;

import android.content.DialogInterface;

import app.converter.ui.GraphPanel;
import app.currency3.AppSettings;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.google.android.gms.internal.measurement.AppState;

import layout.Tracker;

/** Applies the range picked in the graph's range dialog: stores it, shows its label and loads the graph with it. */
public final class RangeSelectListener implements DialogInterface.OnClickListener {
    public final CurrencyConverter activity;
    public final Tracker tracker;
    public final String[] rangeValues;

    public RangeSelectListener(CurrencyConverter activity, Tracker tracker, String[] rangeValues) {
        this.activity = activity;
        this.tracker = tracker;
        this.rangeValues = rangeValues;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The setting is stored and saved before the label is shown and the graph is reloaded
        // below.
        AppSettings.graphRange = which;
        AppSettings.savePreferences(activity);
        tracker.track("graph range " + rangeValues[which]);
        GraphPanel panel = activity.graphPanel;
        AppState.showGraphRange(panel.rangeText);
        panel.updateGraph(true);
    }
}
