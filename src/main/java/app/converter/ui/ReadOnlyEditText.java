package app.converter.ui;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;

import widget.BaseEditText;

// Display-only field: no keyboard, cursor, selection or focus
public final class ReadOnlyEditText extends BaseEditText {
    public ReadOnlyEditText(Context context) {
        super(context, null);
        setSingleLine(true);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // No text input, so no soft keyboard is requested.
        setInputType(InputType.TYPE_NULL);
        setCursorVisible(false);
        setTextIsSelectable(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setShowSoftInputOnFocus(false);
    }
}
