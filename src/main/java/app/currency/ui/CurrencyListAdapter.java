/*
 * Adapts a list of CurrencyInfo entries to list rows in one of two layouts, fixed by the
 * constructor used. The picker row shows a flag, code, name and a favourite star. The favourites
 * row also shows a converted rate text. Picker rows cache their child views in a ViewHolder stored
 * as the row's tag, bind a fresh FavoriteClickListener on each bind, and post a
 * TouchDelegateRunnable to widen the star's hit area. Favourites rows look up their children on
 * every bind and are styled from the app's font and theme state.
 */
package app.currency.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.currency.extra.androary.CurrencyConverter;
import com.easy.currency.extra.androary.R;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import androidx.core.content.ContextCompat;
import app.currency.CurrencyInfo;

import java.util.ArrayList;
import java.util.List;

public final class CurrencyListAdapter extends ArrayAdapter {
    /** 0: currency selection list, 1: favourites list. */
    public final int mode;
    /**
     * In picker mode this is the activity's application context. In favourites mode it is whatever
     * context the caller passed. FavoriteClickListener uses it for
     * CurrencyRepository.ensureLoaded, and favourites mode uses it to get the inflater.
     */
    public final Context context;
    /**
     * In picker mode this is the CurrencyConverter activity, used for inflation and by
     * FavoriteClickListener to reach the graph panel. In favourites mode it is the same list
     * handed to the superclass, and getView reads it by position.
     */
    public final Object source;

    public CurrencyListAdapter(CurrencyConverter currencyConverter, ArrayList arrayList) {
        // The three-argument ArrayAdapter form names the row layout and the TextView inside it
        // that holds each item's text.
        super(currencyConverter.getApplicationContext(), R.layout.select_currency_dialog_list_item, R.id.select_currency_list_title, arrayList);
        this.mode = 0;
        this.source = currencyConverter;
        this.context = currencyConverter.getApplicationContext();
    }

    public CurrencyListAdapter(Context context, ArrayList arrayList) {
        super(context, R.layout.list_entry_favorites, arrayList);
        this.mode = 1;
        this.context = context;
        this.source = arrayList;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        switch (mode) {
            case 0:
                int grayColor = ContextCompat.getColor(getContext(), R.color.fav_star_gray);
                int goldColor = ContextCompat.getColor(getContext(), R.color.fav_star_gold);
                if (view == null) {
                    // Inflating through the activity rather than the stored application context
                    // gives the row the activity's theme. Passing viewGroup with false lets layout
                    // parameters resolve without attaching the row.
                    view = LayoutInflater.from((CurrencyConverter) source).inflate(R.layout.select_currency_dialog_list_item, viewGroup, false);
                    view.setTag(new ViewHolder(view));
                }
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                ImageView flagIcon = viewHolder.flagIcon;
                View root = viewHolder.root;
                // Holder fields start null and are looked up on first use. A recycled row skips
                // these lookups because its tag already holds the filled holder.
                if (flagIcon == null) {
                    viewHolder.flagIcon = root.findViewById(R.id.select_currency_list_flag_icon);
                }
                ImageView flag = viewHolder.flagIcon;
                if (viewHolder.titleView == null) {
                    viewHolder.titleView = root.findViewById(R.id.select_currency_list_title);
                }
                // Typefaces are set on every bind, not only at lookup, so a recycled row also gets
                // the font AppState returns now.
                viewHolder.titleView.setTypeface(AppState.languageFont());
                TextView title = viewHolder.titleView;
                if (viewHolder.subtitleView == null) {
                    viewHolder.subtitleView = root.findViewById(R.id.select_currency_list_sub_title);
                }
                viewHolder.subtitleView.setTypeface(AppState.languageFont());
                TextView subtitle = viewHolder.subtitleView;
                if (viewHolder.favButton == null) {
                    viewHolder.favButton = root.findViewById(R.id.select_currency_list_item_fav_icon);
                }
                viewHolder.favButton.setFocusable(false);
                ImageButton favButton = viewHolder.favButton;
                CurrencyInfo currencyInfo = (CurrencyInfo) getItem(position);
                // For a null item the row keeps whatever a previous item left in it.
                if (currencyInfo != null) {
                    flag.setImageResource(currencyInfo.flagResId);
                    title.setText(currencyInfo.code);
                    subtitle.setText(currencyInfo.name);
                    // The star is styled from the popular flag: gold and filled for a favourite,
                    // gray and outlined otherwise. The same two colors go to the click listener so
                    // that toggling matches this styling.
                    if (currencyInfo.popular) {
                        favButton.setColorFilter(goldColor);
                        favButton.setImageResource(R.drawable.ic_baseline_star_24px);
                    } else {
                        favButton.setColorFilter(grayColor);
                        favButton.setImageResource(R.drawable.ic_baseline_star_border_24px);
                    }
                    // A new listener on each bind replaces the one from the row's previous item,
                    // so a recycled row never toggles a stale CurrencyInfo.
                    favButton.setOnClickListener(new FavoriteClickListener(this, currencyInfo, favButton, grayColor, goldColor));
                    View parent = (View) favButton.getParent();
                    // Posting to the parent's queue makes the button's hit rect be read later on
                    // the UI thread rather than during getView. Kind 0 widens it by 10px on each
                    // side.
                    parent.post(new TouchDelegateRunnable(favButton, parent, 0));
                }
                return view;
            // This branch serves favourites mode, and any mode other than 0.
            default:
                if (view == null) {
                    view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_entry_favorites, viewGroup, false);
                }
                CurrencyInfo entry = (CurrencyInfo) ((List) source).get(position);
                if (entry != null) {
                    RelativeLayout wrapper = view.findViewById(R.id.favlist_entry_wrapper);
                    ((ImageView) view.findViewById(R.id.fav_list_icon)).setImageResource(entry.flagResId);
                    TextView titleText = view.findViewById(R.id.fav_list_title);
                    titleText.setText(entry.code);
                    TextView descText = view.findViewById(R.id.fav_list_desc);
                    descText.setText(entry.name);
                    TextView resultText = view.findViewById(R.id.fav_list_result);
                    resultText.setText(entry.rateText);
                    // The custom font is applied only when it has been loaded and covers the
                    // current language. Otherwise the layout's typeface stays.
                    if (AppState.customFont != null && StoredState.fontCoversLanguage()) {
                        titleText.setTypeface(AppState.customFont);
                        descText.setTypeface(AppState.customFont);
                        resultText.setTypeface(AppState.customFont);
                    }
                    // Only the light theme overrides colors here. Other themes keep the colors set
                    // in the layout.
                    if (StoredState.isLightTheme()) {
                        wrapper.setBackgroundColor(Color.WHITE);
                        titleText.setTextColor(Color.DKGRAY);
                        descText.setTextColor(Color.rgb(102, 102, 102));
                        resultText.setTextColor(Color.rgb(102, 102, 102));
                    }
                }
                return view;
        }
    }
}
