package display;

import com.easy.currency.extra.androary.R;

/** The CalculatorEditText styleable: 0 max text size, 1 min text size, 2 text size step. */
public final class CalculatorStyleable {
    public static final int[] attributes = R.styleable.CalculatorEditText;
}
