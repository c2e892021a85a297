/*
 * Builds a popup menu of icon-and-title rows from an inflated layout and shows them in a
 * PopupWindow. Callers add MenuAction objects in order. Each row gets a MenuItemClickListener that
 * holds the row's list index and the action id. That listener sends the click to the host callback
 * and then dismisses the window. A touch interceptor of kind 0 dismisses the window on an outside
 * touch.
 */
package popup.menu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easy.currency.extra.androary.R;

import java.util.ArrayList;

import callback.MenuCallback;

public final class ActionPopupMenu implements PopupWindow.OnDismissListener {
    public final PopupWindow window;
    /**
     * Holds MenuAction objects in the order added, so an item's index equals the itemCount value
     * it got at creation.
     */
    public final ArrayList items;
    public final int maxVisibleItems;
    public int measuredWidth;
    /**
     * When this is null, row clicks run no action but the window is still dismissed.
     */
    public MenuCallback host;
    public final ViewGroup trackContainer;
    public final LayoutInflater inflater;
    public final ScrollView scroller;
    public final View menuView;
    /**
     * Counts menu items only, not separators, and serves as the next item's index into items.
     */
    public int itemCount;
    /**
     * Child position in trackContainer for the next view; it counts separators as well, starts at
     * the int default 0, and is never reset.
     */
    public int insertIndex;
    public final View contentView;


    public ActionPopupMenu(Activity ctx) {
        window = new PopupWindow(ctx);
        // Kind 0 tells the listener to treat its target as this menu.
        window.setTouchInterceptor(new PopupTouchListener(0, this));
        items = new ArrayList<>();
        measuredWidth = 0;
        inflater = (LayoutInflater) ctx.getSystemService("layout_inflater");
        menuView = inflater.inflate(R.layout.menu_popup_window, null);
        trackContainer = (ViewGroup) menuView.findViewById(R.id.tracks);
        scroller = (ScrollView) menuView.findViewById(R.id.scroller);
        // The popup sizes to its rows.
        menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = menuView;
        window.setContentView(contentView);
        maxVisibleItems = 5;
        itemCount = 0;
    }

    /**
     * Appends a row, preceded by a separator unless it is the first row, and registers its click
     * handler. For example, the first call adds the row at position 0 (insertIndex 1, itemCount
     * 1). The second call adds a separator at 1 and the row at 2, leaving insertIndex 3 and
     * itemCount 2.
     */
    public final void addItem(MenuAction menuAction) {
        items.add(menuAction);
        String title = menuAction.title;
        Drawable icon = menuAction.icon;
        View v = inflater.inflate(R.layout.menu_action_item, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_icon);
        TextView textView = (TextView) v.findViewById(R.id.tv_title);
        if (icon != null) {
            imageView.setImageDrawable(icon);
        } else {
            // A missing icon takes no space.
            imageView.setVisibility(View.GONE);
        }
        if (title != null) {
            textView.setText(title);
        } else {
            // A null title hides the text view, so a row with neither icon nor title shows
            // nothing.
            textView.setVisibility(View.GONE);
        }
        // The listener's second argument is the item's index into items and the third is the
        // action id that selects what the click does.
        v.setOnClickListener(new MenuItemClickListener(this, itemCount, menuAction.id));
        v.setFocusable(true);
        v.setClickable(true);
        // Put a separator before every item but the first
        if (insertIndex > 0) {
            View separator = inflater.inflate(R.layout.menu_item_seperator, null);
            // The divider spans the full width.
            separator.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            separator.setPadding(5, 5, 5, 5);
            trackContainer.addView(separator, insertIndex);
            insertIndex++;
        }
        trackContainer.addView(v, insertIndex);
        insertIndex++;
        itemCount++;
    }

    @Override
    public final void onDismiss() {
    }
}
