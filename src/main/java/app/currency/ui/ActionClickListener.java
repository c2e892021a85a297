package app.currency.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.currency.extra.androary.AllCurrenciesActivity;
import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.ZoomGraph;
import com.norvivio.currencygraphlibrary.CurrencyGraphView;
import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.material.datepicker.m_2;

import app.ads.NativeAdHelper;
import app.ads.StartupActivity;
import app.converter.ui.GraphPanel;
import dialog.DialogHolder;
import h7.c_2;
import h7.i_2;
import h7.t_2;
import app.currency.list.CurrencyViewHolder;
import m0.w_2;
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
            case 1:
                ((m_2) id1).M();
                throw null;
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
            case 4:
                c_2 widget2 = (c_2) id1;
                EditText editText = widget2.i;
                // Without an EditText, kind 4 does nothing. A null Editable only skips the clear,
                // and p still runs.
                if (editText != null) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    widget2.p();
                }
                break;
            case 5:
                ((i_2) id1).t();
                break;
            case 6:
                t_2 widget1 = (t_2) id1;
                TextView textView = widget1.f;
                if (textView != null) {
                    // The cursor position is read before the transformation method changes and
                    // restored afterwards. A negative value, meaning no selection, is not
                    // restored.
                    int selection = textView.getSelectionEnd();
                    TextView textView2 = widget1.f;
                    // This toggles masking: masked text is shown plain, and any other state
                    // becomes masked.
                    if (textView2 != null && textView2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        widget1.f.setTransformationMethod(null);
                    } else {
                        widget1.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selection >= 0) {
                        widget1.f.setSelection(selection);
                    }
                    widget1.p();
                }
                break;
            case 7:
                CurrencyGraphView currencyGraphView = (CurrencyGraphView) id1;
                currencyGraphView.loadGraph(currencyGraphView.internetAccessGranted,
                        currencyGraphView.dataSource, true);
                break;
            case 8:
                StartupActivity startup = (StartupActivity) id1;
                Activity mainActivity = startup.activity;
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
                NativeAdHelper helper = (NativeAdHelper) ((w_2) id1).w;
                GraphPanel graphPanel = ((CurrencyConverter) helper.owner).historyAdapter;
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
