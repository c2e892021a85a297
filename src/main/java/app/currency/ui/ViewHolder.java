/*
 * Caches a list row's child views. The view fields start null and CurrencyListAdapter fills each
 * one by lookup on first bind, while root stays fixed.
 */
package app.currency.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    public final View root;
    public ImageButton favButton;
    public TextView subtitleView;
    public TextView titleView;
    public ImageView flagIcon;

    public ViewHolder(View view) {
        flagIcon = null;
        titleView = null;
        subtitleView = null;
        root = view;
    }
}
