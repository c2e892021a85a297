/*
 * Caches the views of one currency row so the adapter can bind a flag, two texts, a checkbox and a
 * click target without searching the layout on every bind.
 */
package app.currency.list;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.currency.extra.androary.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CurrencyViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout clickBounds;
    public final TextView codeView;
    public final CheckBox checkBox;
    public final ImageView flagView;
    public final RelativeLayout regularLayout;
    public final TextView nameView;

    public CurrencyViewHolder(View view) {
        super(view);
        this.regularLayout = view.findViewById(R.id.regular_layout);
        this.clickBounds = view.findViewById(R.id.click_bounds);
        // The adapter puts the item's title in nameView, and in codeView either its name or, while
        // filtering, the reordered name list.
        this.nameView = view.findViewById(R.id.text_view1);
        this.codeView = view.findViewById(R.id.text_view2);
        this.flagView = view.findViewById(R.id.news_currency_image);
        this.checkBox = view.findViewById(R.id.checkbox);
    }
}
