package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** EditText base of the calculator display fields and the read-only amount field. */
public class BaseEditText extends EditText {
    /**
     * Layout inflation uses this two-argument constructor.
     */
    public BaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For subclasses or callers that pass a default style attribute.
     */
    public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
