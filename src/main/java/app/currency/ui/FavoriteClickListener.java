/*
 * Toggles a currency's favourite flag from the star button in a picker row. It restyles the star,
 * updates the shared popularCurrencies list, and then reloads the graph panel's favourites through
 * the adapter's CurrencyConverter source.
 */
package app.currency.ui;

import android.view.View;
import android.widget.ImageButton;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;

import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;

import java.util.ArrayList;

public final class FavoriteClickListener implements View.OnClickListener {
    public final CurrencyListAdapter adapter;
    public final CurrencyInfo item;
    public final ImageButton button;
    public final int unfavColor;
    public final int favColor;

    public FavoriteClickListener(CurrencyListAdapter adapter, CurrencyInfo item, ImageButton button, int unfavColor, int favColor) {
        this.adapter = adapter;
        this.item = item;
        this.button = button;
        this.unfavColor = unfavColor;
        this.favColor = favColor;
    }

    @Override
    public final void onClick(View view) {
        boolean wasFavorite = item.popular;
        if (wasFavorite) {
            button.setImageResource(R.drawable.ic_baseline_star_border_24px);
            button.setColorFilter(unfavColor);
            item.popular = false;
            CurrencyRepository.ensureLoaded(adapter.context);
            CurrencyRepository.popularCurrencies.remove(item);
        } else {
            button.setImageResource(R.drawable.ic_baseline_star_24px);
            item.popular = true;
            button.setColorFilter(favColor);
            // Rebuild the favourites list from all currencies marked as favourite.
            ArrayList<CurrencyInfo> populars = CurrencyRepository.popularCurrencies;
            ArrayList<CurrencyInfo> selected = CurrencyRepository.selectedCurrencies;
            // The list is rebuilt rather than appended to, so favourites follow the order of
            // selectedCurrencies and each appears once. When selectedCurrencies is empty,
            // popularCurrencies is left unchanged.
            if (!selected.isEmpty()) {
                populars.clear();
                for (CurrencyInfo c : selected) {
                    if (c.popular) {
                        populars.add(c);
                    }
                }
            }
        }
        ((CurrencyConverter) adapter.source).graphPanel.loadFavorites();
    }
}
