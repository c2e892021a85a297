/*
 * Makes a long-pressed list entry the quote currency. It shows the entry's code and flag on the
 * right button, stores the code in AppSettings.quoteCode and the rate in activity.quoteRate, and
 * recomputes the quote amount from activity.baseAmount. The quote code is stored before
 * CurrencyRepository.findByCode reads it, so the new currency is the one converted into. Favorites
 * are then reloaded, and the graph may be redrawn.
 */
package app.converter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.google.android.gms.internal.measurement.AppState;

import java.util.ArrayList;
import java.util.List;

import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;
import app.currency3.AppSettings;

public final class RecentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final GraphPanel owner;
    public final List items;

    public RecentItemLongClickListener(GraphPanel owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // Entries are cast to CurrencyInfo, and position must be a valid index into items.
        CurrencyInfo item = (CurrencyInfo) items.get(position);
        GraphPanel panel = this.owner;
        CurrencyConverter activity = panel.activity;
        ConverterLayout layout = activity.views;
        layout.rightCodeText.setText(item.code);
        AppSettings.quoteCode = item.code;
        activity.quoteRate = item.rate;
        activity.views.rightFlag.setBackgroundResource(item.flagResId);
        activity.setQuoteAmount(AppState.convert(activity.baseAmount,
                CurrencyRepository.findByCode(AppSettings.baseCode),
                CurrencyRepository.findByCode(AppSettings.quoteCode)),
                true);
        panel.loadFavorites();
        // Redraws the graph only when both AppState.landscape and AppState.largeScreen are set.
        if (AppState.landscape) {
            if (AppState.largeScreen) {
                panel.updateGraph(true);
            }
        }
        // Returning true consumes the long press.
        return true;
    }
}
