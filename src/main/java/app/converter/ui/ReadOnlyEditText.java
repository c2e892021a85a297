package app.converter.ui;

import android.content.Context;

import widget.BaseEditText;

// Display-only field: no keyboard, cursor, selection or focus
public final class ReadOnlyEditText extends BaseEditText {
    public ReadOnlyEditText(Context context) {
        super(context, null);
        setSingleLine(true);
        // 8388627 is Gravity.START | Gravity.CENTER_VERTICAL.
        setGravity(8388627);
        // Input type 0 means no text input, so no soft keyboard is requested.
        setInputType(0);
        setCursorVisible(false);
        setTextIsSelectable(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setShowSoftInputOnFocus(false);
    }
}
