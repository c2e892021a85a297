package app.calculator.display;

/** Marks the owner a CalculatorEditText tells about text size changes (CalculatorDisplay). */
public interface TextSizeChangeListener {
}
