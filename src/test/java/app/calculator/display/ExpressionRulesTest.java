/*
 * Drives an ExpressionEditor key by key under Robolectric and checks both the text it shows and
 * the values it evaluates to. The type helper turns characters into editor calls, and result
 * resets the editor, types, evaluates and reads e.text. All tests share the editor made in setUp,
 * so checks within a test call reset before typing anew.
 */
package app.calculator.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.measurement.StoredState;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpressionRulesTest {
    private ExpressionEditor e;

    @Before
    public void setUp() {
        // The expected texts below use ',' for grouping and '.' as the decimal point, taken here
        // into StoredState before the editor exists.
        StoredState.readSeparators();
        e = new ExpressionEditor();
    }

    /** Keys: digits, + - x / %, and . for the decimal key. */
    private boolean type(String keys) {
        boolean ok = true;
        for (char c : keys.toCharArray()) {
            // The index in this string is the symbol code: '+' 0, '-' 1, 'x' 2, '/' 3, '%' 5. Any
            // other character is sent as the digit c - '0'.
            int symbol = "+-x/ %".indexOf(c);
            // &= does not stop at a refused key, so every key is still sent, and the result is
            // false if any one was refused.
            ok &= c == '.' ? e.insertDecimalPoint() : symbol >= 0 ? e.insertSymbol(symbol) : e.insertToken(c - '0');
        }
        return ok;
    }

    private String result(String keys) {
        e.reset();
        type(keys);
        ArrayList<ExpressionToken> clone = new ArrayList<>();
        for (ExpressionToken t : e.tokens) clone.add(new ExpressionToken(e, t));
        e.evaluate(clone, true);
        return e.text.toString();
    }

    @Test
    public void precedenceAndPercent() {
        assertEquals("14", result("2+3x4"));
        assertEquals("8", result("10-4/2"));
        // Percent is a plain hundredth here: 10% is 0.1, so 200 + 0.1 gives 200.1, and 50% of 2
        // gives 1.
        assertEquals("200.1", result("200+10%"));
        assertEquals("1", result("50%2"));
        e.reset();
        assertTrue(type("50%"));
        assertFalse(e.insertSymbol(5));
    }

    @Test
    public void decimalSeparatorAndOperatorReplacement() {
        assertTrue(type("1.5"));
        assertFalse(e.insertDecimalPoint());
        e.reset();
        type(".25x4");
        assertEquals("0.25 × 4", e.text.toString());
        e.reset();
        type("1234567.5");
        assertEquals("1,234,567.5", e.text.toString());
        e.reset();
        // On an empty expression '+' is refused but '-' is accepted as a sign, which is why -5x2
        // evaluates to -10 below.
        assertFalse(e.insertSymbol(0));
        assertTrue(e.insertSymbol(1));
        e.reset();
        type("5+");
        assertTrue(e.insertSymbol(2));
        assertEquals("5 × ", e.text.toString());
        assertEquals("-10", result("-5x2"));
    }

    @Test
    public void divisionByZero() {
        // Division by zero leaves the expression as the text and sets divisionByZero. The next
        // evaluation clears the flag.
        assertEquals("7 ÷ 0", result("7/0"));
        assertTrue(e.divisionByZero);
        assertEquals("16", result("8/0.5"));
        assertFalse(e.divisionByZero);
    }
}
