/*
 * Narrows the all-currencies list as text is typed. performFiltering runs on the filter's worker
 * thread; it normalizes the query and keeps matching rows from a copy of the adapter's snapshot.
 * publishResults runs on the UI thread; it stores the normalized query, replaces the displayed
 * rows and refreshes the list.
 */
package search;

import android.widget.Filter;

import app.currency.list.CurrencyItem;
import app.currency.list.CurrencyListAdapter;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Filters the all-currencies list by the typed text in the rows' titles and locations, ignoring
 * case and accents; an empty text brings back every row. The adapter highlights the text.
 */
public final class CurrencyFilter extends Filter {
    public final CurrencyListAdapter adapter;

    public CurrencyFilter(CurrencyListAdapter adapter) {
        this.adapter = adapter;
    }

    private static String normalize(CharSequence text) {
        String lower = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
        // Trims the text, lower-cases it in the root locale, decomposes accents with NFD and
        // removes combining marks. For example, " Zürich" becomes "zurich", and null gives "".
        return Normalizer.normalize(lower, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String text = normalize(constraint);
        ArrayList<Object> rows = new ArrayList<>();
        for (Object item : new ArrayList(adapter.displayItemsSnapshot)) {
            CurrencyItem row = (CurrencyItem) item;
            // A non-empty query can match only rows of type 0; an empty query keeps every row,
            // whatever its type.
            if (text.isEmpty() || row.type == 0 && (row.normalizedTitle.contains(text) || row.normalizedName.contains(text))) {
                rows.add(row);
            }
        }
        FilterResults results = new FilterResults();
        results.values = rows;
        results.count = rows.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filterText = normalize(constraint);
        adapter.displayItems.clear();
        adapter.displayItems.addAll((ArrayList) results.values);
        adapter.notifyDataSetChanged();
    }
}
