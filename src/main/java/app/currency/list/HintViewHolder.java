/*
 * Caches the views of a hint row. The hint and the warning rows both use it, and the warning row
 * puts its icon into closeImage instead of a close listener.
 */
package app.currency.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.currency.extra.androary.R;

import androidx.recyclerview.widget.RecyclerView;

public final class HintViewHolder extends RecyclerView.ViewHolder {
    public final ImageView closeImage;
    public final View closeTouchBounds;
    public final TextView hintText;

    public HintViewHolder(View view) {
        super(view);
        this.hintText = view.findViewById(R.id.hint_text);
        this.closeImage = view.findViewById(R.id.close_hint_image);
        this.closeTouchBounds = view.findViewById(R.id.hint_box_close_touch_bounds);
    }
}
