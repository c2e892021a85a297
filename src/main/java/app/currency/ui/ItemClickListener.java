/*
 * Handles taps in two currency lists, chosen by kind. Kind 0 is the picker dialog: it sets the
 * from or to currency according to AppSettings.pickerSide and closes the dialog. Any other kind is
 * the favourites list: it makes the tapped currency the from currency and recomputes the converted
 * amount. Both paths store the chosen code in AppSettings, store its rate on the CurrencyConverter
 * and swap the flag image.
 */
package app.currency.ui;

import android.view.View;
import android.widget.AdapterView;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.AppState;

import dialog.DialogHolder;
import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;
import app.currency3.AppSettings;
import app.converter.ui.GraphPanel;

import java.util.List;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ItemClickListener(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (kind) {
            case 0:
                DialogHolder baseDialog = (DialogHolder) target;
                CurrencyConverter converter = (CurrencyConverter) arg;
                CurrencyRepository.ensureLoaded(converter);
                // The tapped position indexes selectedCurrencies directly, so the dialog must list
                // currencies in that same order.
                CurrencyInfo currencyInfo = (CurrencyInfo) CurrencyRepository.selectedCurrencies.get(position);
                String code = currencyInfo.code;
                // 0 = the "from" currency is being picked, 1 = the "to" currency.
                int side = AppSettings.pickerSide;
                // If pickerSide is neither 0 nor 1, neither side changes, but the refresh, the
                // label update and the dialog cancel still run.
                if (side == 0) {
                    converter.views.setLeftCurrencyCode(code);
                    AppSettings.baseCode = code;
                    converter.baseRate = currencyInfo.rate;
                    converter.views.leftFlag.setBackgroundResource(currencyInfo.flagResId);
                } else if (side == 1) {
                    converter.views.rightCodeText.setText(code);
                    AppSettings.quoteCode = code;
                    converter.quoteRate = currencyInfo.rate;
                    converter.views.rightFlag.setBackgroundResource(currencyInfo.flagResId);
                }
                converter.refreshActiveSide();
                converter.views.updateLabel.setText(AppState.lastUpdateText(-1L, converter.getString(R.string.last_update), converter.getString(R.string.settings_am), converter.getString(R.string.settings_pm)));
                if (AppSettings.showGraph) {
                    converter.graphPanel.updateGraph(true);
                }
                // The dialog closes only after the currency state, the label and the graph have
                // been updated.
                baseDialog.dialog.cancel();
                return;
            default:
                GraphPanel graphPanel = (GraphPanel) target;
                List list = (List) arg;
                graphPanel.getClass();
                // The list given at construction must be the one the AdapterView shows, so that
                // position selects the tapped entry.
                CurrencyInfo picked = (CurrencyInfo) list.get(position);
                CurrencyConverter currencyConverter = graphPanel.activity;
                currencyConverter.views.setLeftCurrencyCode(picked.code);
                AppSettings.baseCode = picked.code;
                currencyConverter.baseRate = picked.rate;
                currencyConverter.views.leftFlag.setBackgroundResource(picked.flagResId);
                // baseCode is updated just above, so findByCode returns the new base. The amount
                // is then converted from baseAmount into the current quote currency.
                currencyConverter.setQuoteAmount(AppState.convert(currencyConverter.baseAmount, CurrencyRepository.findByCode(AppSettings.baseCode), CurrencyRepository.findByCode(AppSettings.quoteCode)), true);
                graphPanel.loadFavorites();
                // The graph is redrawn here only on a large screen in landscape. Otherwise the tap
                // updates just the amounts and the favourites.
                if (AppState.landscape && AppState.largeScreen) {
                    graphPanel.updateGraph(true);
                    return;
                }
                return;
        }
    }
}
