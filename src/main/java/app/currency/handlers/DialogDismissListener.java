package app.currency.handlers;

import android.content.DialogInterface;

import com.easy.currency.extra.androary.NewsActivity;
import com.easy.currency.extra.androary.SortingActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogDismissListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: // NewsActivity: dismiss the dialog
                boolean selectionMode = NewsActivity.selectionMode;
                dialog.cancel();
                return;
            
            default: // SortingActivity: nothing else to do
                int sortMode = SortingActivity.defaultSortMode;
                return;
        }
    }
}
