/*
 * Builds the converter's currency picker dialog; build must run before dialog or adapter are used,
 * since the fields stay null until then.
 */
package dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.currency.CurrencyRepository;
import app.currency.ui.ActionClickListener;
import app.currency.ui.CurrencyListAdapter;
import app.currency.ui.ItemClickListener;
import app.currency.ui.SwitchClickListener;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;

/** The converter's currency picker: the selected currencies, "All currencies" and a close button. */
public final class DialogHolder {
    public AlertDialog dialog;
    public CurrencyListAdapter adapter;
    public Object tracker;

    public void build(CurrencyConverter converter) {
        View view = LayoutInflater.from(converter).inflate(R.layout.select_currency_dialog, null);
        // The adapter shows CurrencyRepository.selectedCurrencies, the same list
        // StoredState.saveCurrencyLists stores.
        adapter = new CurrencyListAdapter(converter, CurrencyRepository.selectedCurrencies);
        ListView list = view.findViewById(R.id.select_currency_list);
        list.setAdapter(adapter);
        // Row taps, the "All currencies" button and the close button each get a listener holding
        // this holder, so they can reach the dialog to close it.
        list.setOnItemClickListener(new ItemClickListener(this, 0, converter));
        view.findViewById(R.id.all_currencies_button).setOnClickListener(new SwitchClickListener(this, 0, converter));
        view.findViewById(R.id.close_dialog).setOnClickListener(new ActionClickListener(0, this));
        // Copied from the converter when build runs; a later change to converter.tracker is not
        // seen here.
        tracker = converter.tracker;
        dialog = new AlertDialog.Builder(converter).setView(view).create();
    }
}
