/*
 * Handles a dialog's confirm button for one of two activities, chosen by mode. Mode 0 cancels
 * NewsActivity's info dialog, and any other mode resets the SortingActivity list to its default
 * order. target must be the activity that matches the mode, since it is cast without a check.
 */
package app.currency.handlers;

import android.content.DialogInterface;

import com.easy.currency.extra.androary.NewsActivity;
import com.easy.currency.extra.androary.SortingActivity;
import com.google.android.gms.internal.measurement.StoredState;

import sorting.SortingController;
import androidx.appcompat.app.AppCompatActivity;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final AppCompatActivity target;

    public DialogConfirmListener(AppCompatActivity target, int mode) {
        this.mode   = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: // NewsActivity dialog: cancel the info dialog
                ((NewsActivity) target).infoDialog.cancel();
                break;
            default: // SortingActivity dialog: reset sort order
                SortingController adapter = ((SortingActivity) target).adapter;

                // Reapplies the default order and redraws the list, then clears the custom-order
                // flag before invalidateOptionsMenu, so the menu is rebuilt after the flag
                // changes.
                adapter.applyOrder(adapter.defaultOrder);
                adapter.notifyDataSetChanged();

                StoredState.customOrder = false;

                adapter.activity.invalidateOptionsMenu();
                break;
        }
    }
}
