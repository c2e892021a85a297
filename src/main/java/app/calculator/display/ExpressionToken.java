package app.calculator.display;

import com.google.android.gms.internal.measurement.StoredState;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.Format;

import com.google.android.gms.internal.measurement.AppState;

/**
 * This class represents a token in the expression displayed so far by the UI.
 */
public final class ExpressionToken {

  /**
   * Owning editor. Its mode decides how edits apply: 0 appends at the end, 1 inserts at the
   * cursor.
   */
  public final ExpressionEditor editor;

  /** Type of token. */
  public int type;

  /** Plain string without formatting. */
  public StringBuilder text;

  /** Formatted version. */
  public StringBuilder formattedText;

  /** Parsed value. Only valid for a number. */
  public BigDecimal value;

  /** Current cursor position in this token. -1 means no cursor. */
  public int selStart = -1;

  /** Length of formarttedText. */
  public int length = 0;

  /* Selection, same semantics as in Java String.substring. */
  public int selEnd = -1;

  /**
   * Builds a token from typed text and infers its type. Digits with at most one point give 4, more
   * than one point gives 6, and other text gives 8. Example: ".5" is stored as "0.5" with type 4.
   */
  public ExpressionToken(ExpressionEditor editor, String plainText) {
    this.editor = editor;
    text = new StringBuilder(plainText);
    // A leading decimal point gets a 0 in front of it.
    if (text.length() != 0 && text.charAt(0) == '.') {
      text.insert(0, "0");
    }

    // Deduce type from string.
    if (text != null && text.length() != 0) {
      String str = text.toString();
      if (!str.matches("^[+-×÷ ]-")) {
        if (str.matches("^[0-9.]+$")) {
          int firstIndex = text.indexOf(".");
          int secondIndex = text.indexOf(".", firstIndex + 1);
          if (firstIndex != -1 && secondIndex != -1) {
            // More than one decimal point.
            type = 6;
          } else {
            // Plain number.
            type = 4;
          }
        } else {
          type = 8;
        }
      }
    }
    // Now that we have everything set, call updateValue(). This will populate
    // rest of the variables (length, etc.).
    updateValue();
  }

  /**
   * Joins two pieces into one token. It starts as type 6, and updateValue() turns it into 4 when
   * the joined text has at most one point. Example: "1." and "5" give "1.5", type 4, while "1."
   * and "2.3" stay 6.
   */
  public ExpressionToken(ExpressionEditor editor, StringBuilder left, StringBuilder right) {
    this.editor = editor;
    type = 6;

    // Now create the full token.
    text = new StringBuilder(left);
    text.append(right);
    updateValue();
  }

  /**
   * The third argument is never read.
   */
  public ExpressionToken(ExpressionEditor editor, int value, int ignoredZeroOrOne) {
    this.editor = editor;
    type = 4;
    text = new StringBuilder(String.valueOf(value));
    updateValue();
  }

  /**
   * Copy constructor.
   */
  public ExpressionToken(ExpressionEditor editor, ExpressionToken original) {
    this.editor = editor;
    type = original.type;
    // New buffers, so editing either token leaves the other unchanged.
    text = new StringBuilder(original.text);
    formattedText = new StringBuilder(original.formattedText);
    hasDecimalPoint = original.hasDecimalPoint;
    value = original.value; // BigDecimals are immutable.
    length = original.length;
    selStart = original.selStart;
    selEnd = original.selEnd;
    fractionDigits = original.fractionDigits;
  }

  public ExpressionToken(ExpressionEditor editor, final BigDecimal value) {
    this.editor = editor;
    type = 4;
    // A null value becomes "0". toPlainString avoids exponent notation: 1E+3 gives "1000".
    String str = (value != null) ? value.toPlainString() : "0";
    text = new StringBuilder(str);
    // Indicate if this token has a decimal point. Update these members after
    // constructing, as we assume that text contains the proper string !!
    hasDecimalPoint = (text.indexOf(".") != -1);
    updateValue();
  }

  /**
   * Builds an operator token from its type. resetWithOperator() fills the text and puts the cursor
   * at the end.
   */
  public ExpressionToken(ExpressionEditor editor, int type) {
    this.editor = editor;
    this.type = type;
    resetWithOperator();
  }

  // Digits pressed from UI.
  public final void insert(int digit) {
    if (editor.state == 0) {
      // When expression is normal, inserting digit means adding to end.
      text.append(digit);
      updateValue();
      editor.renderText();
    } else if (editor.state == 1) {
      // Detect number of separators before cursor.
      int numSeps = countSeparatorsBefore(selStart);
      // cursor indexes formattedText. Subtracting the separators before it gives the index into
      // text. Example with ',' as separator: cursor 3 in "1,234" has one separator before it, so
      // the digit goes at text index 2.
      text.insert(selStart - numSeps, digit);
      updateValue();

      // Find the number of new separators and move caret ahead by that many +1.
      int cp = editor.cursorStart, caret = editor.selectionEnd;
      int newNumSeps = countSeparatorsBefore(selStart + 1);
      // If the insert formed a new separator before the cursor, the cursor also skips it. Example:
      // typing 4 after "123" gives "1,234", so the cursor moves by 2.
      if (newNumSeps <= numSeps) {
        cp++;
        caret++;
      } else {
        // Additional 1 is to shift beyond the an newly formed separator.
        cp += 2;
        caret += 2;
      }
      editor.cursorIndex = cp;
      editor.caretPosition = caret;
      editor.renderText();
    }
  }

  /*
   * Decimal point inserted into expression. To decide.
   * 1. If number already has decimal point don't add extra.
   * 2. If this number is a plain number (int) and caret (end) is at 0 insert
   * "0." instead. This will mean that text, formattedText, and value should be
   * updated.
   * 3. If this number is a plain number and caret (end) is at end, insert at
   * end, with updation of text, formattedText, value and decimal point.
   * 4. Insert . at cursor and update formattedText.
   */
  public final boolean insertDecimalPoint() {
    // if number is not a plain one, don't allow inserting decimal pt.
    if (!isNumber()) {
      // Only type 4 takes a point.
      return false;
    }
    if (editor.state == 0) {
      if (!hasDecimalPoint) {
        hasDecimalPoint = true;
        text.append('.');
        formattedText.append(StoredState.decimalSeparator);
        value = AppState.parseDecimal(text.toString(), "1");
        // Only one character was added, so length grows by one instead of a full updateValue().
        length++;
        return true;
      }
    } else if (editor.state == 1) {
      if (hasDecimalPoint) {
        // Reset selection.
        editor.cursorIndex = editor.cursorStart;
        editor.caretPosition = editor.selectionEnd;
        return false;
      }
      // Detect number of separators before this position. cursor is where we
      // start the insert position.
      int numSeps = countSeparatorsBefore(selStart);
      // At the start of the number a 0 goes in front: "5" becomes "0.5", and the cursor moves past
      // both characters.
      if (selStart == 0) {
        text.insert(0, "0.");
        editor.cursorIndex = editor.cursorStart + 2;
        editor.cursorIndex += numSeps;
        editor.caretPosition = editor.cursorIndex;
        updateValue();
      } else {
        if (selStart == formattedText.length()) {
          // Hit the end of the number (or expression). cursor is the end of the
          // string.
          formattedText.append(StoredState.decimalSeparator);
          // Still update text before doing parse else it won't have '.' in it.
          text.append('.');
          value = AppState.parseDecimal(text.toString(), "1");
          length++;
        } else {
          text.insert(selStart - numSeps, ".");
          updateValue();
        }
        int newNumSeps = countSeparatorsBefore(selStart);
        editor.cursorIndex = editor.cursorStart + 1;
        // The point can remove separators from the integer part. Example: cursor 3 in "1,234"
        // gives "12.34", and the cursor stays after "12.".
        if (newNumSeps < numSeps) {
          editor.cursorIndex--;
        }
        editor.caretPosition = editor.cursorIndex;
      }
      hasDecimalPoint = true;
      editor.renderText();
      return true;
    }
    // Any other mode, or a number that already has a point in mode 0, is left unchanged.
    return false;
  }

  public final void setOperator(int type) {
    // Only swaps one operator for another. Numbers are left untouched.
    if (!isIncomplete()) {
      return;
    }
    this.type = type;
    resetWithOperator();
    editor.renderText();
  }

  /** Utility to compute number of formatting like commas, etc. before cursor. */
  public final int countSeparatorsBefore(int position) {
    // Counts separators at indices below position. Position 0 or less gives 0, and a position past
    // the end counts all of them.
    int num = 0;
    char sep = StoredState.groupingSeparator;
    for (int cs = 0; cs < this.formattedText.length(); cs++) {
      if (formattedText.charAt(cs) == sep && cs < position) {
        num++;
      }
    }
    return num;
  }

  /**
   * Returns the plain text before the cursor. Returns null for an operator or
   * an empty token.
   */
  public final String prefix() {
    if (isIncomplete()) {
      return null;
    }
    if (text.length() == 0) {
      return null;
    }

    // The cursor counts separators, the plain text has none.
    int numSeps = countSeparatorsBefore(selStart);
    // Example: cursor 3 in "1,234" gives "12", and suffix() gives "34".
    String integerPart = text.substring(0, selStart - numSeps);

    return integerPart;
  }

  /**
   * Returns the plain text from the cursor on. Returns null for an operator or
   * an empty token. This method returns an empty string if only a decimal
   * point (.) is left.
   */
  public final String suffix() {
    if (isIncomplete()) {
      return null;
    }
    if (text.length() == 0) {
      return null;
    }

    int numSeps = countSeparatorsBefore(selStart);
    String afterDecimal = text.substring(selStart - numSeps);
    if (afterDecimal.length() == 1 && afterDecimal.equals(".")) {
      afterDecimal = "";
    }

    return afterDecimal;
  }

  public final void resetWithOperator() {
    text = new StringBuilder(" ");

    // Operators get a space on each side, percent does not. Example: type 2 gives " × ", length 3.
    switch (type) {
    case 0:
      text.append('+');
      break;
    case 1:
      text.append('\u2212');
      break;
    case 2:
      text.append('\u00d7');
      break;
    case 3:
      text.append('\u00f7');
      break;
    case 4:
      // An empty number.
      text = new StringBuilder();
      break;
    case 5:
      text = new StringBuilder("%");
      break;
    }
    if (type != 5 && type != 4) {
      text.append(" ");
    }
    formattedText = new StringBuilder(text);

    // Percent is one character wide, the other operators three.
    if (type == 5) {
      length = 1;
    } else if (type != 4) {
      length = 3;
    } else {
      length = 0;
    }
    // Put the cursor at the end.
    select(length, length);
  }

  /**
   * Types 0-3 are +, −, ×, ÷ and 5 is percent. 4 is a plain number, 6 has several points, 7 is a
   * lone point, and 8 is other text.
   */
  public final boolean isIncomplete() {
    return (type == 0 || type == 1
        || type == 2 || type == 3
        || type == 5);
  }

  public final boolean isNumber() {
    return (type == 4);
  }

  /**
   * Updates formatted text, value, length and decimal point state from the
   * plain text.
   */
  public final void updateValue() {
    if (isIncomplete()) {
      // Value doesn't change.
      return;
    }

    // Switch it from single dot to a single number.
    if (text.length() == 1 && text.charAt(0) == '.') {
      // Type 7 holds only while the text is a lone point. Any other text turns it back into 4.
      type = 7;
    } else if (type == 7) {
      type = 4;
    }

    // Extra safety
    if (text.length() == 0) {
      type = 4;
    }

    if (type == 6) {
      // a locale might use ',' instead of '.' as a decimal sign. Check for that
      // and change it.
      if (StoredState.decimalSeparator == ',') {
        formattedText = new StringBuilder(text.toString().replaceAll("\\.", ","));
      } else {
        formattedText = new StringBuilder(text);
      }
      length = formattedText.length();

      // The type stays only while there is more than one decimal point.
      int firstIndex = text.indexOf(".");
      int secondIndex = text.indexOf(".", firstIndex + 1);
      if (firstIndex != -1 && secondIndex != -1) {
        // Text with two points cannot be parsed, so value is set to 1.
        value = new BigDecimal("1");
        hasDecimalPoint = true;
      } else {
        type = 4;
        // Runs once more as a plain number to rebuild formatting and value.
        updateValue();
      }

    } else if (type == 7) {
      // A lone decimal point.
      formattedText = new StringBuilder(String.valueOf(StoredState.decimalSeparator));
      length = formattedText.length();
      value = new BigDecimal("0");
      text = new StringBuilder(".");
    } else {
      String formatText = text.toString();
      // This token's own fraction count, used below to restore the shared formatter's maximum.
      int precision = fractionDigits;
      if (StoredState.separatorSymbols == null) {
        StoredState.readSeparators();
      }

      if (formatText.isEmpty()) {
        formatText = "";
      } else if (formatText.length() == 1 && formatText.charAt(0) == '.') {
        formatText = String.valueOf(StoredState.decimalSeparator);
      } else {
        int decimalPointIndex = formatText.indexOf('.');
        // An integer part of at most one digit needs no grouping, so the formatter is skipped.
        if (decimalPointIndex == 0 || decimalPointIndex == 1) {
          // A decimal point in the first two places is only swapped for the
          // locale's decimal sign.
          formatText = formatText.replace('.', StoredState.decimalSeparator);
        } else {
          // Replace the leading zeros with 2s so formatting keeps them; they
          // are turned back into 0s afterwards.
          StringBuilder newString = new StringBuilder();
          int numZeros = 0;
          // Example: "007" has two leading zeros. It is formatted as "227", and the first two 2s
          // are turned back, giving "007".
          for (int x = 0; x < formatText.length() && formatText.charAt(x) == '0'; x++) {
            numZeros++;
          }
          for (int x = 0; x < numZeros; x++) {
            newString.append("2");
          }
          // Replace the first numZeros digits with 2.
          StringBuilder textNoZeros = new StringBuilder(text);
          textNoZeros.replace(0, numZeros, newString.toString());

          // Set the fraction digits based on the given string, so that typed
          // trailing fraction digits are shown.
          BigDecimal val = AppState.parseDecimal(textNoZeros.toString(), "1");
          // The minimum is set to the typed fraction length so trailing zeros survive: "1.50"
          // shows as "1.50", not "1.5".
          StoredState.calculatorFormat.setMaximumFractionDigits(20);
          int fi = text.indexOf(".");
          if (fi > 0) {
            // indicates decimal point presence as this is not the first char.
            String fractional = text.substring(fi + 1);
            StoredState.calculatorFormat.setMinimumFractionDigits(fractional.length());
          }
          // apply formatting. All numbers are originally in (0-9). So this
          // should be OK.
          Format format = StoredState.calculatorFormat;
          if (format != null) {
            formatText = format.format(val);
          }
          // Restore the fraction digit limits.
          DecimalFormat decimalFormat = StoredState.calculatorFormat;
          if (decimalFormat != null) {
            decimalFormat.setMinimumFractionDigits(0);
            decimalFormat.setMaximumFractionDigits(precision);
          }

          // Replace the '2's in formatted text with 0s.
          StringBuilder newFormatted = new StringBuilder(formatText);
          int replaced = 0;
          // The substituted 2s lead the number, so the first numZeros 2s found are exactly them.
          // Later 2s are real digits.
          for (int i = 0; i < formatText.length() && replaced != numZeros; i++) {
            if (newFormatted.charAt(i) == '2') {
              newFormatted.replace(i, i + 1, "0");
              replaced++;
            }
          }
          formatText = newFormatted.toString();

          // if this is a plain zero and started with ., then use the decimal
          // sign. Format of '.' is actually "0.xyz".
          if (text.charAt(0) == '.' && formatText.length() > 1) {
            if (formatText.charAt(1) == StoredState.decimalSeparator && formatText.charAt(0) == '0') {
              formatText = formatText.substring(1);
            }
          }
          // If the user typed ., format drops that. add it back.
          if (text.charAt(text.length() - 1) == '.') {
            formatText = new StringBuilder(formatText).append(StoredState.decimalSeparator).toString();
          }
        }
      }
      formattedText = new StringBuilder(formatText);
      // Parsed from the plain text, so separators never reach the parser.
      value = AppState.parseDecimal(text.toString(), "1");
      length = formattedText.length();
      hasDecimalPoint = (text.indexOf(".") != -1);
      if (hasDecimalPoint) {
        // Example: "3.140" gives 3 fraction digits.
        fractionDigits = text.length() - (text.indexOf(".") + 1);
      } else {
        fractionDigits = 0;
      }
    }
  }

  public final void select(int start, int end) {
    this.selStart = start;
    this.selEnd = end;
    // True only when the selection spans 0 to length, so length must already be current.
    allSelected = (start == 0 && end == length);
  }

  @Override
  public final String toString() {
    // "NULL" and "SIZE 0" mark a missing or empty buffer in debug output.
    if (text == null) {
      return "NULL";
    }
    if (text.length() == 0) {
      return "SIZE 0";
    }
    return text.toString();
  }

  /** Whether the whole token is selected. */
  public boolean allSelected;
  /** Number of digits after the decimal point. */
  public int fractionDigits = 0;
  public boolean hasDecimalPoint = false;
}
