package app.calculator.display;

/** Marks the owner a CalculatorEditText tells about selection, cut and paste (CalculatorDisplay). */
public interface CopyPasteListener {
}
