/*
 * Routes a click to one of several actions chosen by the integer kind given at construction. Each
 * action casts the stored target to the type that kind expects. Only whoever builds the listener
 * keeps kind and target paired, and a target of the wrong type makes the click throw
 * ClassCastException. Kinds not listed in the switch, such as 1, 4, 5 or 6, fall through to
 * toggling a list row's checkbox.
 */
package app.currency.ui;

import android.app.Activity;
import android.view.View;

import com.easy.currency.extra.androary.AllCurrenciesActivity;
import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.ZoomGraph;
import com.norvivio.currencygraphlibrary.CurrencyGraphView;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import app.ads.NativeAdHelper;
import app.ads.AdManager;
import app.converter.ui.GraphPanel;
import dialog.DialogHolder;
import app.currency.list.CurrencyViewHolder;
import app.currency3.AppSettings;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch taken in onClick and stays fixed for the listener's lifetime.
     */
    public final int kind;

    /**
     * Its runtime type must match the kind: for example a DialogHolder for 0, a ZoomGraph for 3 or
     * an AdManager for 8.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;

        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((DialogHolder) target).dialog.cancel();
                return;
            case 2:
                AllCurrenciesActivity activity = (AllCurrenciesActivity) target;
                activity.handleButtonClick();
                break;
            case 3:
                // Puts the zoom screen back into its graph state: the graph view is shown while
                // the error text, progress bar and retry button are all hidden together.
                ZoomGraph zoomGraph = (ZoomGraph) target;
                zoomGraph.graphView.setVisibility(View.VISIBLE);
                zoomGraph.errorText.setVisibility(View.GONE);
                zoomGraph.progressBar.setVisibility(View.GONE);
                zoomGraph.retryButton.setVisibility(View.GONE);
                break;
            case 7:
                CurrencyGraphView currencyGraphView = (CurrencyGraphView) target;
                // Reloads using the view's own stored internetAccessGranted and loadPoint values,
                // passing true as the third argument.
                currencyGraphView.loadGraph(currencyGraphView.internetAccessGranted,
                        currencyGraphView.loadPoint, true);
                break;
            case 8:
                AdManager adManager = (AdManager) target;
                Activity mainActivity = adManager.activity;
                // Both addresses depend on AppState.houseAdVariant, and when it is 0, also on StoredState.huaweiBuild. The two
                // addresses are passed to K together.
                int storeType = AppState.houseAdVariant;
                // For any nonzero houseAdVariant both addresses come out the same whatever
                // StoredState.huaweiBuild holds; storeUri goes to openLink first and fallbackUri
                // second.
                String storeUri = storeType == 0
                        ? StoredState.huaweiBuild ? "http://www.amazon.com/gp/mas/dl/android?p=com.example.games"
                        : "market://details?id=com.example.games"
                        : "market://details?id=com.example.cards";
                String fallbackUri = storeType == 0
                        ? StoredState.huaweiBuild ? "http://www.amazon.com/gp/mas/dl/android?p=com.example.games"
                        : "https://play.google.com/store/apps/details?id=com.example.games"
                        : "https://play.google.com/store/apps/details?id=com.example.cards";
                AppState.openLink(mainActivity, storeUri, fallbackUri);
                break;
            case 9:
                NativeAdHelper helper = (NativeAdHelper) target;
                // The helper's activity must be a CurrencyConverter for this cast to work. The
                // graph panel is restored before helper.dismiss() runs.
                GraphPanel graphPanel = ((CurrencyConverter) helper.activity).graphPanel;
                graphPanel.favoritesDisabled = false;
                graphPanel.nativeAdBg.setVisibility(View.GONE);
                graphPanel.nativeAdProgress.setVisibility(View.GONE);
                // The panel is re-shown in the mode AppSettings.showGraph gives, after the ad
                // background and spinner have been hidden.
                graphPanel.switchView(AppSettings.showGraph, true);
                helper.dismiss();
                break;
            default:
                CurrencyViewHolder holder = (CurrencyViewHolder) target;
                // Flips the checkbox to the opposite of its current state, so checked becomes
                // unchecked and unchecked becomes checked.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                break;
        }
    }
}
