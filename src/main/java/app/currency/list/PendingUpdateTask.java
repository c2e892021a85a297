/*
 * A Runnable on the adapter whose taskType picks the job: 0 removes the top hint row, and any
 * other value applies the deferred moves and then checks the warning row again.
 */
package app.currency.list;

import com.google.android.gms.internal.measurement.AppState;

import java.util.ArrayList;

public final class PendingUpdateTask implements Runnable {
    public final CurrencyListAdapter adapter;
    public final int taskType;

    public PendingUpdateTask(CurrencyListAdapter currencyListAdapter, int taskType) {
        this.taskType = taskType;
        this.adapter = currencyListAdapter;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // Clearing the flag makes moveItem, addHint and loadCurrencies stop allowing for
                // the hint. The hint must be at index 0 when this runs.
                AppState.allCurrenciesHint = false;
                adapter.displayItems.remove(0);
                adapter.displayItemsSnapshot.clear();
                adapter.displayItemsSnapshot.addAll(adapter.displayItems);
                adapter.notifyItemRemoved(0);
                return;
            }
            default: {
                ArrayList updates = adapter.pendingUpdates;
                // The loop runs over the count taken before it starts.
                int size = updates.size();
                int i = 0;
                while (i < size) {
                    Object item = updates.get(i);
                    i++;
                    adapter.moveItem((CurrencyItem) item);
                }
                updates.clear();
                adapter.addHint();
                return;
            }
        }
    }
}
