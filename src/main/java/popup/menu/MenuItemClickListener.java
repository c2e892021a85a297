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

/**
 * Handles a click on one popup row, dispatching on the action id and always closing the popup
 * afterwards.
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final ActionPopupMenu popup;
    public final int type;
    public final int position;

    /**
     * type is the row index in the popup's item list; position is the MenuAction id used to pick
     * the action.
     */
    public MenuItemClickListener(ActionPopupMenu actionPopupMenu, int type, int position) {
        this.popup = actionPopupMenu;
        this.type = type;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ActionPopupMenu popup = this.popup;
        MenuCallback callback = popup.host;
        // Without a host no action runs, but the popup is still dismissed below.
        if (callback != null) {
            CurrencyConverter currencyConverter = (CurrencyConverter) callback.target;
            // Action ids: 0 share app, 1 share rates, 3 toggle mode, 4 settings
            int action = this.position;
            String string;
            if (action != 0) {
                if (action != 1) {
                    if (action != 3) {
                        // Ids other than 0, 1, 3 and 4 do nothing but dismiss the popup.
                        if (action == 4) {
                            currencyConverter.tracker.track("Drop Down Menu: Settings");
                            currencyConverter.startActivity(new Intent(currencyConverter, Settings.class));
                        }
                    } else if (AppState.landscape && AppState.largeScreen) {
                        AppState.mirrored = !AppState.mirrored;
                        currencyConverter.applySplitLayout();
                        currencyConverter.refreshActiveSide();
                    }
                } else {
                    currencyConverter.tracker.track("Drop Down Menu: Share Rates");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("text/plain");
                    CharSequence text = currencyConverter.views.leftCodeText.getText();
                    CharSequence text2 = currencyConverter.views.rightCodeText.getText();
                    CurrencyInfo findByCode = CurrencyRepository.findByCode(AppSettings.baseCode);
                    CurrencyInfo currencyInfo = CurrencyRepository.findByCode(AppSettings.quoteCode);
                    BigDecimal bigDecimal = currencyConverter.baseAmount;
                    BigDecimal bigDecimal2 = currencyConverter.quoteAmount;
                    // Reference amount of one unit, used for both rate lines and to detect a
                    // custom amount.
                    BigDecimal bigDecimal3 = new BigDecimal("1");
                    // First line gives the rate from the source to the target currency, the second
                    // the reverse.
                    String str = ("1 " + text + " = " + AppState.formatAmount(AppState.convert(bigDecimal3, findByCode, currencyInfo))) + " " + text2 + "\n";
                    str = (str + "1 " + text2 + " = " + AppState.formatAmount(AppState.convert(bigDecimal3, currencyInfo, findByCode))) + " " + text + "\n";
                    // The converted amount line is added only when the entered amount differs from
                    // 1, e.g. 25 gives a third line such as "25 USD = ... EUR".
                    if (bigDecimal.compareTo(bigDecimal3) != 0) {
                        str = new StringBuilder(str).append(AppState.formatAmount(bigDecimal)).append(" ").append((Object) text).append(" = ").append(AppState.formatAmount(bigDecimal2)).append(" ").append((Object) text2).append("\n").toString();
                    }
                    String str2 = str + "(";
                    long s = AppState.now();
                    Date date = new Date();
                    // A negative stamp means none is known, so the current time is shown instead.
                    if (s > -1) {
                        date.setTime(s);
                    }
                    // 3 is DateFormat.SHORT for both date and time, in the device locale.
                    String str3 = (str2 + DateFormat.getDateTimeInstance(3, 3, Locale.getDefault()).format(date)) + ")\n\n";
                    String string2 = currencyConverter.getString(R.string.share_rates_body) + "https://play.google.com/store/apps/details?id=com.example.ratesapp";
                    if (StoredState.amazonBuild) {
                        string2 = currencyConverter.getString(R.string.share_rates_body_amazon) + "http://www.amazon.com/gp/mas/dl/android?p=com.example.ratesapp";
                    }
                    // This check comes last, so when both store flags are set the last link wins.
                    if (StoredState.huaweiBuild) {
                        string2 = currencyConverter.getString(R.string.share_rates_body_huawei) + "appmarket://details?id=com.example.ratesapp.huawei";
                    }
                    intent.putExtra("android.intent.extra.TEXT", str3 + string2);
                    intent.putExtra("android.intent.extra.TITLE", currencyConverter.getString(R.string.app_name_play_store));
                    intent.putExtra("android.intent.extra.SUBJECT", currencyConverter.getString(R.string.app_name_play_store));
                    // A chooser is used so the user picks the sharing app each time.
                    currencyConverter.startActivity(Intent.createChooser(intent, currencyConverter.getString(R.string.menu_share_rates) + "..."));
                }
            } else {
                currencyConverter.tracker.track("Drop Down Menu: Share App");
                String str = currencyConverter.getString(R.string.share_app_header);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                // Store link defaults to the first, switching by the store flags, with the later
                // check taking precedence.
                string = !StoredState.amazonBuild ? "https://play.google.com/store/apps/details?id=com.example.ratesapp" : "http://www.amazon.com/gp/mas/dl/android?p=com.example.ratesapp";
                if (StoredState.huaweiBuild) {
                    string = "appmarket://details?id=com.example.ratesapp.huawei";
                }
                intent.putExtra("android.intent.extra.TEXT", (string + "\n\n") + currencyConverter.getString(R.string.share_app_body));
                intent.putExtra("android.intent.extra.SUBJECT", str);
                currencyConverter.startActivity(Intent.createChooser(intent, currencyConverter.getString(R.string.menu_share_app) + "..."));
            }
        }
        ((MenuAction) popup.items.get(this.type)).getClass();
        popup.window.dismiss();
    }
}
