/*
 * Handles a tap on a row of a currency dialog on the news screen: the tapped currency becomes the
 * news currency, its code is shown, the activity reloads its news and the holder's dialog is
 * cancelled.
 */
package currencylist;

import android.view.View;
import android.widget.AdapterView;

import com.easy.currency.extra.androary.NewsActivity;
import com.google.android.gms.internal.measurement.AppState;

import app.currency.CurrencyInfo;
import dialog.DialogHolder;

/** A row of the news screen's currency dialog: shows that currency's news and closes the dialog. */
public final class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogHolder holder;
    public final NewsActivity activity;

    public CurrencyItemClickListener(DialogHolder holder, int kind, NewsActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CurrencyInfo currency = (CurrencyInfo) parent.getItemAtPosition(position);
        // AppState.saveSettings writes this field under "newsCurrency", so the pick is kept once
        // settings are saved.
        AppState.newsCurrency = currency.code;
        activity.currencyTextView.setText(currency.code);
        activity.loadNews();
        holder.dialog.cancel();
    }
}
