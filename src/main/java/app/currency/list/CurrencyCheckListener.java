/*
 * Reacts to a currency row's checkbox by storing the new state on the item and then recording the
 * item in the adapter's pending lists, so the move between the active and inactive groups happens
 * later instead of at once. Each list is updated as a toggle, so checking and then unchecking the
 * same item takes it out of the list again and nothing moves.
 */
package app.currency.list;

import android.os.Handler;
import android.widget.CompoundButton;

import java.util.ArrayList;

public final class CurrencyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CurrencyListAdapter adapter;
    public final CurrencyItem item;

    public CurrencyCheckListener(CurrencyListAdapter currencyListAdapter, CurrencyItem currencyItem) {
        this.adapter = currencyListAdapter;
        this.item = currencyItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        CurrencyItem currencyItem = this.item;
        ArrayList<CurrencyItem> toggled = adapter.toggledItems;
        ArrayList<CurrencyItem> updates = adapter.pendingUpdates;
        currencyItem.checked = checked;
        // While the search is open toggles only collect in pendingUpdates until applied together.
        if (adapter.activity.searchOpen) {
            if (updates.contains(currencyItem)) {
                updates.remove(currencyItem);
            } else {
                updates.add(currencyItem);
            }
        } else {
            Handler handler = adapter.handler;
            handler.removeCallbacks(adapter.filterTask);
            ArrayList<CurrencyItem> toggles = adapter.pendingToggles;
            if (toggles.contains(currencyItem)) {
                toggles.remove(currencyItem);
            } else {
                toggles.add(currencyItem);
            }
            // Because the task is removed and posted again on every toggle, it runs 1200 ms after
            // the last toggle.
            handler.postDelayed(adapter.filterTask, 1200L);
        }
        if (toggled.contains(currencyItem)) {
            toggled.remove(currencyItem);
        } else {
            toggled.add(currencyItem);
        }
    }
}
