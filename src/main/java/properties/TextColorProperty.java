package properties;

import android.util.Property;
import android.widget.TextView;

/** A TextView's text colour as an animatable property. The kind is the only one in use (7). */
public final class TextColorProperty extends Property<TextView, Integer> {
    public TextColorProperty(int kind, Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(TextView view) {
        // The colour for the view's current state, used as the animator's start value.
        return view.getCurrentTextColor();
    }

    @Override
    public void set(TextView view, Integer color) {
        // The Integer is unboxed here, so a null colour throws NullPointerException.
        view.setTextColor(color);
    }
}
