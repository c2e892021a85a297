/*
 * Opens the converter's keypad on the left amount, types formulas through its buttons and checks
 * the converted pair shown after each one. It covers a division-by-zero error and deleting back to
 * empty. It then checks that Back hides the keypad.
 */
package com.easy.currency.extra.androary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private CurrencyConverter converter;

    /**
     * Idling after each click runs the work each button posts before the next one is pressed.
     */
    private void keys(int... ids) {
        for (int id : ids) {
            converter.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void typedAmountsConvertAndBackHidesTheKeypad() {
        ConverterTest.storeRates("EUR", "1", "USD", "1.25");
        converter = ConverterTest.start();
        converter.views.leftEdit.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(converter.calculator.shown);
        keys(R.id.button_clear, R.id.button_1, R.id.button_2, R.id.button_decimal_separator, R.id.button_5, R.id.button_multiply, R.id.button_4, R.id.button_equals);
        // 12.5 × 4 = 50 on the left, and 50 × 1.25 = 62.5 on the right.
        assertEquals("EUR 50 = USD 62.5", ConverterTest.shown(converter));
        keys(R.id.button_clear, R.id.button_7, R.id.button_divide, R.id.button_0, R.id.button_equals);
        assertEquals(converter.getString(R.string.calculator_error_zero_divide), ((TextView) converter.findViewById(R.id.result)).getText().toString());
        // The amount stays at 7 (7 × 1.25 = 8.75) while the result field shows the zero-divide
        // error.
        assertEquals("EUR 7 = USD 8.75", ConverterTest.shown(converter));
        // With the formula deleted away, the pair falls back to an amount of 1.
        keys(R.id.button_delete, R.id.button_delete, R.id.button_delete, R.id.button_delete);
        assertEquals("EUR 1 = USD 1.25", ConverterTest.shown(converter));
        // Back hides the keypad and also takes focus away from the formula field.
        converter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(converter.calculator.shown);
        assertFalse(converter.calculator.formulaField.hasFocus());
    }
}
