/*
 * Adapter for the sorting screen's rows. The constructor turns each currency into a row, copies
 * that list into defaultOrder and sorts only the copy. items therefore keeps the given order while
 * defaultOrder holds the comparator's order, and both lists share the same row objects. The drag
 * callback swaps entries of items directly. applyOrder replaces the contents of items with another
 * list, such as defaultOrder, but sends no change notification itself.
 */
package sorting;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.currency.CurrencyInfo;
import app.currency.list.CurrencyItem;
import app.currency.list.CurrencyListAdapter;
import app.currency.list.CurrencyViewHolder;
import app.measurement.CurrencyComparator;
import com.easy.currency.extra.androary.R;
import com.easy.currency.extra.androary.SortingActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The sorting screen's rows: the selected currencies in their order, which a drag changes
 * (SortingTouchCallback) and "Sort" sets back to the alphabetical defaultOrder.
 */
public final class SortingController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SortingActivity activity;
    public final Handler handler = new Handler();
    public final ArrayList<CurrencyItem> items = new ArrayList<>();
    public final ArrayList<CurrencyItem> defaultOrder;
    public ItemTouchHelper touchHelper;

    public SortingController(SortingActivity activity, ArrayList currencies) {
        this.activity = activity;
        for (Object currency : currencies) {
            items.add(CurrencyListAdapter.createItem((CurrencyInfo) currency));
        }
        defaultOrder = new ArrayList<>(items);
        // Sorts the copy with comparator kind 4.
        sortList(defaultOrder);
    }

    public void sortList(ArrayList list) {
        Collections.sort(list, new CurrencyComparator(4));
    }

    public void applyOrder(ArrayList order) {
        items.clear();
        // Only references are copied, so items and the given list stay separate lists and a later
        // drag leaves the given order unchanged.
        items.addAll(order);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CurrencyViewHolder holder = new CurrencyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_currencies_list_item, parent, false));
        // The check box is hidden because rows here are only reordered, never selected.
        holder.checkBox.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyViewHolder row = (CurrencyViewHolder) holder;
        CurrencyItem item = items.get(position);
        row.flagView.setImageResource(item.flagResId);
        row.nameView.setText(item.title);
        row.codeView.setText(item.name);
    }
}
