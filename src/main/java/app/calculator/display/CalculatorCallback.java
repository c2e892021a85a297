package app.calculator.display;

import java.math.BigDecimal;

/** What the calculator calls on the converter it feeds (CurrencyConverter). */
public interface CalculatorCallback {
    /** Takes the amount the expression stands for. */
    void applyAmount(BigDecimal amount);

    /** Resets both amounts after the expression was emptied or cleared. */
    void refreshBothSides();
}
