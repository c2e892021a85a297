/*
 * Applies a checkbox's checked state to every news item of a NewsActivity, then refreshes that
 * activity's share button label and list. The mode field picks the behaviour, and only mode 0 does
 * anything.
 */
package app.currency.handlers;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.easy.currency.extra.androary.NewsActivity;
import news.NewsItem;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final KeyEvent.Callback target;

    public CheckedChangeListener(KeyEvent.Callback target, int mode) {
        this.mode   = mode;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mode 0 casts target to NewsActivity without a check, so any other target type throws
        // here. Any other mode is ignored.
        switch (mode) {
            case 0: { // NewsActivity: select or deselect all items
                NewsActivity activity = (NewsActivity) target;
                for (NewsItem item : activity.items) {
                    item.selected = isChecked;
                }
                // Runs after the loop so the label counts the selection that was just applied.
                activity.updateShareButtonLabel();
                activity.adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
