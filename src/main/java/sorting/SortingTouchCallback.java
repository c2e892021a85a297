/*
 * Lets rows be dragged up and down; swipe directions are 0, so swipes are off and onSwiped does
 * nothing. Each onMove call swaps the dragged and target entries in the controller's list and
 * reports the move. Repeated calls during a drag carry the row along.
 */
package sorting;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/** Long-press and drag moves a row up or down. */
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
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
