package androidx.activity;

import app.converter.ui.GraphPanel;
import app.currency.list.CurrencyListAdapter;

/**
 * The app's posted actions; kind 15 enables the graph button again after the pane fade, kind 7
 * moves the ticked rows of the all-currencies list.
 */
public final class PostedAction implements Runnable {
    public final int kind;
    public final Object target;

    public PostedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other kind does nothing. For kind 15 the target must be a GraphPanel and for kind 7
        // a CurrencyListAdapter, or the cast throws.
        if (kind == 15) {
            ((GraphPanel) target).activity.views.graphButtonWrapper.setEnabled(true);
        } else if (kind == 7) {
            ((CurrencyListAdapter) target).applyPendingToggles();
        }
    }
}
