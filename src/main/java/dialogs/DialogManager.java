package dialogs;

import android.app.Activity;

import dialog.DialogHolder;

/** The converter's dialogs: an alert, the currency picker and the graph range dialog. */
public final class DialogManager {
    public Object alertDialog;
    public final DialogHolder holder;
    public Object graphRangeDialog;

    public DialogManager(Activity activity) {
        // The picker stays unbuilt, with a null dialog, until DialogHolder.build runs.
        this.holder = new DialogHolder();
    }
}
