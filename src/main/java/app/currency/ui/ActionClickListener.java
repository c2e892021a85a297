package app.currency.ui;

import android.app.Activity;
import android.view.View;

import com.easy.currency.extra.androary.AllCurrenciesActivity;
import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.ZoomGraph;
import com.norvivio.currencygraphlibrary.CurrencyGraphView;
import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.internal.measurement.g4_2;

import app.ads.NativeAdHelper;
import app.ads.AdManager;
import app.converter.ui.GraphPanel;
import dialog.DialogHolder;
import app.currency.list.CurrencyViewHolder;
import app.currency3.AppSettings;

/**
 * The kind selects the action and the type target must have. A mismatch throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ActionClickListener(int code, Object target) {
        this.kind = code;

        this.target = target;
    }

    @Override
    public void onClick(View view) {
        final Object id1 = target;
        switch (kind) {
            case 0:
                ((DialogHolder) id1).dialog.cancel();
                return;
            case 2:
                AllCurrenciesActivity context = (AllCurrenciesActivity) id1;
                context.handleButtonClick();
                break;
            case 3:
                ZoomGraph zoomGraph = (ZoomGraph) id1;
                // Kind 3 shows the graph and hides the error text, progress bar and retry button
                // together.
                zoomGraph.graphView.setVisibility(View.VISIBLE);
                zoomGraph.errorText.setVisibility(View.GONE);
                zoomGraph.progressBar.setVisibility(View.GONE);
                zoomGraph.retryButton.setVisibility(View.GONE);
                break;
            case 7:
                CurrencyGraphView currencyGraphView = (CurrencyGraphView) id1;
                currencyGraphView.loadGraph(currencyGraphView.internetAccessGranted,
                        currencyGraphView.dataSource, true);
                break;
            case 8:
                AdManager adManager = (AdManager) id1;
                Activity mainActivity = adManager.activity;
                // Both addresses depend on g4_2.y, and when it is 0, also on a5_2.f. The two
                // addresses are passed to K together.
                int storeType = g4_2.y;
                String amazonLink = storeType == 0
                        ? a5_2.f ? "http://www.amazon.com/gp/mas/dl/android?p=com.example.games"
                        : "market://details?id=com.example.games"
                        : "market://details?id=com.example.cards";
                String amazonLink2 = storeType == 0
                        ? a5_2.f ? "http://www.amazon.com/gp/mas/dl/android?p=com.example.games"
                        : "https://play.google.com/store/apps/details?id=com.example.games"
                        : "https://play.google.com/store/apps/details?id=com.example.cards";
                g4_2.K(mainActivity, amazonLink, amazonLink2);
                break;
            case 9:
                NativeAdHelper helper = (NativeAdHelper) id1;
                GraphPanel graphPanel = ((CurrencyConverter) helper.activity).historyAdapter;
                // Kind 9 re-enables favourites, hides the native ad background and progress,
                // switches the panel according to AppSettings.showGraph, then dismisses the
                // helper.
                graphPanel.favoritesDisabled = false;
                graphPanel.nativeAdBg.setVisibility(View.GONE);
                graphPanel.nativeAdProgress.setVisibility(View.GONE);
                graphPanel.switchView(AppSettings.showGraph, true);
                helper.dismiss();
                break;
            default:
                CurrencyViewHolder holder2 = (CurrencyViewHolder) id1;
                // Any other kind toggles the holder's checkbox.
                holder2.checkBox.setChecked(!holder2.checkBox.isChecked());
                break;
        }
    }
}
