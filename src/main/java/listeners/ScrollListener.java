/*
 * Saves the favourites list's first visible row into AppSettings when scrolling stops.
 */
package listeners;

import android.widget.AbsListView;

import app.converter.ui.GraphPanel;
import app.currency3.AppSettings;

/** Kind 1: remembers where the favourites list stopped scrolling. */
public final class ScrollListener implements AbsListView.OnScrollListener {
    public final int kind;
    public final GraphPanel panel;

    public ScrollListener(int kind, GraphPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == SCROLL_STATE_IDLE) {
            // Written only on the idle state, so the row is saved once per stop rather than on
            // every scroll frame.
            AppSettings.lastFavoritePos = view.getFirstVisiblePosition();
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
    }
}
