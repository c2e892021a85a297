/*
 * Caches a group header's text and the wrapper whose background the adapter colours differently
 * for the active and inactive headers.
 */
package app.currency.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.currency.extra.androary.R;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView headerText;
    public final LinearLayout wrapper;

    public HeaderViewHolder(View view) {
        super(view);
        this.wrapper = view.findViewById(R.id.layout_wrapper);
        this.headerText = view.findViewById(R.id.header_text);
    }
}
