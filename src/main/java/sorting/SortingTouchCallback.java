package sorting;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.a5_2;

import java.util.Collections;

/** Long-press and drag moves a row up or down; the order is then the user's own, so "Sort" shows. */
public final class SortingTouchCallback extends ItemTouchHelper.SimpleCallback {
    public final SortingController controller;

    public SortingTouchCallback(SortingController controller) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        this.controller = controller;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
        int from = dragged.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(controller.items, from, to);
        controller.notifyItemMoved(from, to);
        a5_2.d = true;
        controller.activity.invalidateOptionsMenu();
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
