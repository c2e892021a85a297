package common;

/** Type of the converter's calculator formatter field, which nothing sets or reads. */
public class CalcFormatter {
}
