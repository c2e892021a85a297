package util;

import java.util.function.IntPredicate;

/** Matches one character in a stream of chars. */
public final class CharMatchPredicate implements IntPredicate {
    public final char ch;

    public CharMatchPredicate(char ch) {
        this.ch = ch;
    }

    @Override
    public boolean test(int c) {
        // The char is widened to int, so each surrogate half is matched on its own.
        return c == ch;
    }
}
