/*
 * Handles clicks on the graph panel in one of two modes chosen at construction. Mode 0 builds the
 * time-range picker dialog on the first click, caches it in the activity's DialogManager, then
 * shows it and records a "graph range" tracking event. Any other mode reapplies the currency pair
 * and range from AppSettings to the panel's graph, reloads it if it was hidden, and hides the
 * error text, progress bar and retry button.
 */
package app.converter.ui;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import layout.Tracker;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.norvivio.currencygraphlibrary.CurrencyGraphView;

import dialogs.DialogManager;

import app.graph.GraphPoint;

import rangepicker.RangeSelectListener;

import app.currency3.AppSettings;

/**
 * 通用点击监听器，通过 mode 区分图表范围选择和重试按钮点击。
 */
public final class GraphClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the range picker; because the switch uses default, any value other than 0
     * takes the retry path, not just 1.
     */
    public final int mode; // 0: range picker, 1: retry
    public final GraphPanel panel;

    public GraphClickListener(GraphPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                CurrencyConverter activity = panel.activity;
                DialogManager dialogs = activity.dialogHolder;
                Tracker tracker = panel.tracker;

                // Get or create range picker dialog
                if (dialogs.graphRangeDialog == null) {
                    // Labels are index-aligned with rangeValues below, and AppSettings.graphRange
                    // is used as the preselected index into both arrays.
                    String[] graphLabels = new String[7];
                    Resources resources = activity.getResources();
                    graphLabels[0] = resources.getString(R.string.graph_time_1d);
                    graphLabels[1] = resources.getString(R.string.graph_time_5d);
                    graphLabels[2] = resources.getString(R.string.graph_time_1m);
                    graphLabels[3] = resources.getString(R.string.graph_time_3m);
                    graphLabels[4] = resources.getString(R.string.graph_time_1y);
                    graphLabels[5] = resources.getString(R.string.graph_time_5y);
                    graphLabels[6] = resources.getString(R.string.graph_time_max);

                    String[] rangeValues = {"1 day", "1 week", "1 month", "3 months", "1 year", "5 years", "max"};

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setTitle(R.string.graph_time_frame);
                    dialogBuilder.setSingleChoiceItems(graphLabels, AppSettings.graphRange, new RangeSelectListener(activity, tracker, rangeValues));
                    // The dialog is cached, so this branch runs once; the preselected item comes
                    // from graphRange only at creation time.
                    dialogs.graphRangeDialog = dialogBuilder.create();
                }

                ((AlertDialog) dialogs.graphRangeDialog).show();
                tracker.track("graph range");
                break;
            }
            default: {
                CurrencyGraphView graphView = panel.graphView;
                String left = AppSettings.baseCode;
                String right = AppSettings.quoteCode;
                int range = AppSettings.graphRange;
                // Argument order is base code, range, quote code, the same order GraphPanel's
                // constructor uses.
                graphView.restoreState(left, range, right);

                GraphPoint graphPoint = panel.activity.buildGraphPoint();
                // The graph is reloaded only when it was not already visible; a visible graph just
                // gets the restored state. The first loadGraph argument is passed as true here
                // without a connectivity check.
                if (graphView.getVisibility() != View.VISIBLE) {
                    graphView.setVisibility(View.VISIBLE);
                    graphView.loadGraph(true, graphPoint, true);
                }

                // Clearing the error widgets assumes the failure state that GraphPanel.updateGraph
                // shows when offline.
                panel.errorText.setVisibility(View.GONE);
                panel.progressBar.setVisibility(View.GONE);
                panel.retryButton.setVisibility(View.GONE);
                break;
            }
        }
    }
}
