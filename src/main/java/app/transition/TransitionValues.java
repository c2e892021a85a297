/*
 * Pairs one view with a map of values recorded for it and a list of transitions, and compares
 * instances by view identity and map contents.
 */
package app.transition;

import android.view.View;

import com.google.android.gms.internal.ads.AppHelpers;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransitionValues {

    public final View view;

    /**
     * Raw map of recorded values. toString prints each key and its value on a line of its own.
     */
    public final HashMap values = new HashMap();

    public final ArrayList targetedTransitions = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TransitionValues) {
            TransitionValues that = (TransitionValues) o;
            // The view must be the very same instance. targetedTransitions plays no part, so two
            // objects that differ only there compare equal.
            if (view == that.view && values.equals(that.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the view's hash with the map's hash using the 31 multiplier, in step with
        // equals. Changing values after the object is stored as a hash key changes its hash.
        int result = view.hashCode();
        result = 31 * result + values.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue = AppHelpers.j(returnValue + "    view = " + view + "\n", "    values:");
        for (Object aHash : values.keySet()) {
            returnValue += "    " + aHash + ": " + values.get(aHash) + "\n";
        }
        return returnValue;
    }
}
