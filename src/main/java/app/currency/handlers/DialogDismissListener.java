/*
 * Dialog button handler that cancels the dialog in mode 0 and does nothing in any other mode. It
 * needs no activity, only the dialog passed to onClick.
 */
package app.currency.handlers;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: // NewsActivity: dismiss the dialog
                dialog.cancel();
                return;
            
            default: // SortingActivity: nothing else to do
                return;
        }
    }
}
