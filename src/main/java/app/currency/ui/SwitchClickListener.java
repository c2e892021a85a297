/*
 * Performs one of four click actions chosen by kind, with target and extra cast to the types that
 * action needs. Two of the actions remove the click listener of the ImageView passed as extra and
 * post work to a handler 300 ms later, so repeated taps on it cannot queue more work. Nothing here
 * sets that listener again.
 */
package app.currency.ui;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.easy.currency.extra.androary.AllCurrenciesActivity;
import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.NewsActivity;

import androidx.activity.PostedAction;
import app.currency.CurrencyRepository;
import dialog.DialogHolder;
import app.currency.list.CurrencyListAdapter;
import app.currency.list.PendingUpdateTask;
import sorting.SortingController;
import layout.Tracker;

// Click listener whose action is chosen by its kind
public final class SwitchClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;
    public final Object extra;

    /**
     * Takes target before kind, unlike the kind-first order of ActionClickListener.
     */
    public SwitchClickListener(Object target, int kind, Object extra) {
        this.kind = kind;

        this.target = target;
        this.extra = extra;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (kind) {

            case 0:
                DialogHolder dialogs = (DialogHolder) target;

                CurrencyConverter converter = (CurrencyConverter) extra;

                // Translations are loaded before the all-currencies screen is started. The dialog
                // is cancelled only after the launch and the tracking call.
                CurrencyRepository.loadTranslations(converter, true);
                Intent intent = new Intent(converter, AllCurrenciesActivity.class);
                converter.startActivity(intent);
                ((Tracker) dialogs.tracker).track("Show All Currencies");
                dialogs.dialog.cancel();
                break;

            case 1:
                NewsActivity newsActivity = (NewsActivity) target;
                // Passes the MenuItem given as extra straight to the activity's own menu handling.
                newsActivity.onOptionsItemSelected((MenuItem) extra);
                break;

            case 2:
                CurrencyListAdapter adapter = (CurrencyListAdapter) target;
                ((ImageView) extra).setOnClickListener(null);
                // The adapter update runs 300 ms later on the adapter's handler.
                adapter.handler.postDelayed(new PendingUpdateTask(adapter, 0), 300);
                break;

            default:
                // Every kind other than 0, 1 and 2 lands here and needs a SortingController target
                // and an ImageView extra.
                SortingController controller = (SortingController) target;
                ((ImageView) extra).setOnClickListener(null);
                controller.handler.postDelayed(new PostedAction(16, controller), 300);
        }
    }
}
