/*
 * Handles a click on a popup menu row. It reads the host callback's target as the
 * CurrencyConverter activity and picks an action from the row's action id: share an app store
 * link, share the current rates, switch the split layout's mirrored state, or open Settings. In
 * every case, host or not, it then dismisses the popup.
 */
package popup.menu;

import android.content.Intent;
import android.view.View;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.easy.currency.extra.androary.Settings;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import callback.MenuCallback;
import app.currency.CurrencyInfo;
import app.currency.CurrencyRepository;
import app.currency3.AppSettings;

public final class MenuItemClickListener implements View.OnClickListener {
    public final ActionPopupMenu popup;
    /**
     * Index of this row's MenuAction in popup.items.
     */
    public final int type;
    /**
     * The action id chosen for the row, which decides the action run on click.
     */
    public final int position;

    public MenuItemClickListener(ActionPopupMenu actionPopupMenu, int type, int position) {
        this.popup = actionPopupMenu;
        this.type = type;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ActionPopupMenu popup = this.popup;
        MenuCallback callback = popup.host;
        if (callback != null) {
            // The target must be a CurrencyConverter, or the cast throws ClassCastException.
            CurrencyConverter currencyConverter = (CurrencyConverter) callback.target;
            // Action ids: 0 share app, 1 share rates, 3 toggle mode, 4 settings
            int action = this.position;
            String storeLink;
            if (action != 0) {
                // Ids 2, ids above 4 and negative ids match no branch and only dismiss the popup.
                if (action != 1) {
                    if (action != 3) {
                        if (action == 4) {
                            currencyConverter.tracker.track("Drop Down Menu: Settings");
                            currencyConverter.startActivity(new Intent(currencyConverter, Settings.class));
                        }
                    } else if (AppState.landscape && AppState.largeScreen) {
                        // The flag is flipped before the layout is rebuilt and the active side
                        // refreshed.
                        AppState.mirrored = !AppState.mirrored;
                        currencyConverter.applySplitLayout();
                        currencyConverter.refreshActiveSide();
                    }
                } else {
                    currencyConverter.tracker.track("Drop Down Menu: Share Rates");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    CharSequence baseCode = currencyConverter.views.leftCodeText.getText();
                    CharSequence quoteCode = currencyConverter.views.rightCodeText.getText();
                    // The codes shown come from the on-screen text views, while the rates are
                    // converted between the currencies stored in AppSettings.
                    CurrencyInfo baseCurrency = CurrencyRepository.findByCode(AppSettings.baseCode);
                    CurrencyInfo quoteCurrency = CurrencyRepository.findByCode(AppSettings.quoteCode);
                    BigDecimal baseAmount = currencyConverter.baseAmount;
                    BigDecimal quoteAmount = currencyConverter.quoteAmount;
                    BigDecimal one = new BigDecimal("1");
                    // The first two lines give the rate for one unit each way, such as "1 USD = …
                    // EUR" and then "1 EUR = … USD".
                    String rates = ("1 " + baseCode + " = " + AppState.formatAmount(AppState.convert(one, baseCurrency, quoteCurrency))) + " " + quoteCode + "\n";
                    rates = (rates + "1 " + quoteCode + " = " + AppState.formatAmount(AppState.convert(one, quoteCurrency, baseCurrency))) + " " + baseCode + "\n";
                    // compareTo ignores scale, so a base amount of 1.00 counts as one and adds no
                    // third line. An amount such as 100 adds "100 USD = … EUR".
                    if (baseAmount.compareTo(one) != 0) {
                        rates = new StringBuilder(rates).append(AppState.formatAmount(baseAmount)).append(" ").append(baseCode).append(" = ").append(AppState.formatAmount(quoteAmount)).append(" ").append(quoteCode).append("\n").toString();
                    }
                    String stampStart = rates + "(";
                    long now = AppState.now();
                    Date date = new Date();
                    // A negative value from AppState.now() leaves the Date at the current device
                    // time.
                    if (now > -1) {
                        date.setTime(now);
                    }
                    // Short date and time, in the device locale.
                    String ratesWithTime = (stampStart + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(date)) + ")\n\n";
                    String storeText = currencyConverter.getString(R.string.share_rates_body) + "https://play.google.com/store/apps/details?id=com.example.ratesapp";
                    if (StoredState.amazonBuild) {
                        storeText = currencyConverter.getString(R.string.share_rates_body_amazon) + "http://www.amazon.com/gp/mas/dl/android?p=com.example.ratesapp";
                    }
                    // This check runs last, so on a build flagged as both Amazon and Huawei the
                    // Huawei text wins.
                    if (StoredState.huaweiBuild) {
                        storeText = currencyConverter.getString(R.string.share_rates_body_huawei) + "appmarket://details?id=com.example.ratesapp.huawei";
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, ratesWithTime + storeText);
                    intent.putExtra(Intent.EXTRA_TITLE, currencyConverter.getString(R.string.app_name_play_store));
                    intent.putExtra(Intent.EXTRA_SUBJECT, currencyConverter.getString(R.string.app_name_play_store));
                    currencyConverter.startActivity(Intent.createChooser(intent, currencyConverter.getString(R.string.menu_share_rates) + "..."));
                }
            } else {
                currencyConverter.tracker.track("Drop Down Menu: Share App");
                String header = currencyConverter.getString(R.string.share_app_header);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The store link uses the same order as the rate-sharing text: Play by default,
                // Amazon if flagged, Huawei over both.
                storeLink = !StoredState.amazonBuild ? "https://play.google.com/store/apps/details?id=com.example.ratesapp" : "http://www.amazon.com/gp/mas/dl/android?p=com.example.ratesapp";
                if (StoredState.huaweiBuild) {
                    storeLink = "appmarket://details?id=com.example.ratesapp.huawei";
                }
                intent.putExtra(Intent.EXTRA_TEXT, (storeLink + "\n\n") + currencyConverter.getString(R.string.share_app_body));
                intent.putExtra(Intent.EXTRA_SUBJECT, header);
                currencyConverter.startActivity(Intent.createChooser(intent, currencyConverter.getString(R.string.menu_share_app) + "..."));
            }
        }
        ((MenuAction) popup.items.get(this.type)).getClass();
        // This runs whether or not a host was set.
        popup.window.dismiss();
    }
}
