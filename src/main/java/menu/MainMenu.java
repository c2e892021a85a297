/*
 * Builds the converter's popup menu once, when the object is constructed. Each entry pairs an
 * action id with a label and an icon, and entries are added in display order. The popup's host
 * callback is then given the converter, which receives the user's picks.
 */
package menu;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import callback.MenuCallback;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.AppState;

import popup.menu.ActionPopupMenu;
import popup.menu.MenuAction;

/** The converter's main menu: share app (0), share rates (1), switch sides (3, two panes only), settings (4). */
public final class MainMenu {
    public final ActionPopupMenu popup;

    public MainMenu(Activity activity, CurrencyConverter converter) {
        Context context = activity.getApplicationContext();
        popup = new ActionPopupMenu(activity);
        popup.addItem(new MenuAction(0, activity.getString(R.string.menu_share_app), ContextCompat.getDrawable(context, R.drawable.menu_icon_share)));
        popup.addItem(new MenuAction(1, activity.getString(R.string.menu_share_rates), ContextCompat.getDrawable(context, R.drawable.menu_icon_rates)));
        // The switch entry (id 3) is added only when both flags hold. Id 2 is never used, so the
        // menu has three or four entries.
        if (AppState.largeScreen && AppState.landscape) {
            popup.addItem(new MenuAction(3, activity.getString(R.string.menu_switch), ContextCompat.getDrawable(context, R.drawable.menu_icon_switch)));
        }
        popup.addItem(new MenuAction(4, activity.getResources().getString(R.string.text_init_options_text), ContextCompat.getDrawable(context, R.drawable.menu_icon_settings)));
        popup.host = new MenuCallback(converter);
    }
}
