/*
 * Keeps a calculator expression as an ordered list of tokens and keeps four things in step with
 * it: the plain text, the coloured display text, the caret or selection, and a live preview
 * result. The input methods (insertToken, insertDecimalPoint, insertSymbol, backspace) branch on
 * state. In state 0 they append at the end and in state 1 they edit at a caret. In state 2 they
 * delete the selection first and then run again in whatever state the deletion leaves. After a
 * change, renderText rebuilds text and formattedText from the tokens, and updateResult evaluates a
 * copy of the tokens to refresh resultToken. onSelectionChanged turns the edit text's selection
 * back into state, cursorStart, selectionEnd and selectedTokens through rebuildSelection, and
 * moves the caret off positions inside operators. All display offsets are sums of token.length, so
 * the token list and the text must change together.
 */
package app.calculator.display;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.norvivio.calculator.CalculatorEditText;
import com.google.android.gms.internal.measurement.StoredState;
import com.google.android.gms.internal.measurement.AppState;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;


public final class ExpressionEditor {
    /**
     * Highlight kind of the last render or evaluation: 0 none, 1 division by zero (set by evaluate
     * when committing and by renderText), 2 a token of type 6 or 7 is shown in the error colour.
     */
    public int highlightState = 0;
    public SpannableString formattedText;
    public ExpressionToken currentToken;
    /**
     * Caret target after an edit, as a display offset; -1 means none. It is always assigned
     * together with cursorIndex.
     */
    public int caretPosition = -1;
    /**
     * deleteSelection reads this after each backspace to learn where the caret went.
     */
    public int cursorIndex = -1;
    /**
     * True when updateResult finds nothing to compute. It is cleared when there is a pending
     * operation or when a committed evaluation hits a zero divisor.
     */
    public boolean evaluable = true;
    /**
     * Preview or committed result built by evaluate; null after reset.
     */
    public ExpressionToken resultToken;
    /**
     * Numbers, operators and percent signs in display order. Offsets are derived by summing the
     * length of the tokens in this list.
     */
    public final ArrayList<ExpressionToken> tokens = new ArrayList<>();
    /**
     * Tokens touched by the caret (state 1, at most one) or by the selection (state 2), filled by
     * rebuildSelection.
     */
    public final ArrayList<ExpressionToken> selectedTokens = new ArrayList<>();
    public StringBuilder text = new StringBuilder();
    /**
     * Display offsets of the caret or the selection bounds; equal when there is only a caret.
     */
    public int cursorStart = 0, selectionEnd = 0;
    // Current mode: 0 -> caret at the end, 1 -> editing at a caret inside the text, 2 -> selecting
    public int state = 0;
    /**
     * When true, the next digit or decimal point typed in state 0 clears the whole expression
     * first. appendSymbol and backspace clear it so the expression is kept.
     */
    public boolean resetPending = false;
    public boolean divisionByZero = false; // A flag indicating division by zero
    /**
     * Divisor that turns a percentage into a fraction, e.g. 50 becomes 0.5.
     */
    public final BigDecimal hundred = new BigDecimal("100");
    /**
     * Scale of the final rounding in evaluate. It grows to the largest number of fraction digits
     * typed and reset restores it.
     */
    public int maxPrecision = AppState.maxPrecision;

    /**
     * Inserts the digit id at the caret or selection and refreshes the preview. It returns false
     * only when editing is refused (no caret token, or a caret on a percent sign).
     */
    public final boolean insertToken(int id) {
        ExpressionToken current, number, temp;

        switch(state) {
            case 2: // SELECTING mode
                // When there is only one token in the selection
                if(selectedTokens.size() == 1) {
                    current = selectedTokens.get(0);
                    // A single number or type-6 token selected end to end is replaced directly by
                    // a new token holding the digit, instead of being deleted and then typed into.
                    if((current.isNumber() || current.type == 6) && current.selStart == 0 && current.selEnd == current.length) {
                        enterEditing(); // Enter edit mode
                        int tokenIndex = tokens.indexOf(current);
                        number = new ExpressionToken(this, id, 0);
                        // The new token is added at the old index before the old one is removed,
                        // so it keeps the old token's place in the list.
                        tokens.add(tokenIndex, number);
                        tokens.remove(current);
                        renderText();
                        updateResult();
                        cursorIndex = caretPosition = offsetOf(number) + number.length;
                        return true;
                    }
                }
                // Any other selection is deleted. deleteSelection leaves state 0 or 1, so the
                // recursive call takes the caret branch and cannot loop.
                deleteSelection();
                insertToken(id);
                return true;
            case 1: // EDITING mode
                // Return if there is no token selected
                if(selectedTokens.size() == 0) {
                    return false;
                }
                current = selectedTokens.get(0);
                int tokenIndex = tokens.indexOf(current);

                // Check if the first selected token is incomplete
                if(current.isIncomplete()) {
                    // Cannot edit selected percentage sign, always moves caret to cursor start
                    if(current.type == 5) {
                        // A digit cannot go into a percent sign, so the caret is only snapped back
                        // to the selection start.
                        cursorIndex = caretPosition = cursorStart;
                        return false;
                    }
                    // Caret before or inside the operator: type into the token on its left
                    else if(current.selStart < 2) {
                        // The digit is appended to the end of the token on the left, e.g. a caret
                        // just before " × " after "12" turns "12" into "123".
                        if(tokenIndex > 0) {
                            current = tokens.get(--tokenIndex);
                            current.select(current.length, current.length);
                            current.insert(id);
                        }
                        else {
                            // With no token on the left (a leading sign), a new number is put in
                            // front of the operator, and tokenIndex 0 then names that new number.
                            current = new ExpressionToken(this, id, 0);
                            tokens.add(0, current);
                            renderText();
                        }
                        // The caret lands at the end of the edited token, found by summing the
                        // formatted lengths of tokens 0 through tokenIndex.
                        int display = 0;
                        for(int i = 0; i <= tokenIndex; i++) {
                            display += tokens.get(i).formattedText.length();
                        }
                        cursorIndex = caretPosition = display;
                        updateResult();
                        return true;
                    }

                    // Caret at the end of the operator: type into the following token
                    if(tokens.size() > tokenIndex + 1) {
                        // The caret is at or past the operator's third character, so the digit
                        // goes to the start of the next token and the caret moves one position
                        // right.
                        temp = tokens.get(tokenIndex + 1);
                        temp.select(0, 0);
                        cursorStart = selectionEnd = cursorStart + 1;
                        temp.insert(id);

                        updateResult();
                        return true;
                    }
                }
                current.insert(id);
                // Typing more fraction digits than the current precision raises the rounding scale
                // used by evaluate.
                if(current.fractionDigits > maxPrecision) maxPrecision = current.fractionDigits;
                updateResult();
                return true;
            case 0: // BROWSING mode
                // In state 0, a digit extends the last token when it is a number. Otherwise it
                // starts a new number token.
                if(currentToken != null && !currentToken.isIncomplete()) {
                    currentToken.insert(id);
                    if(currentToken.fractionDigits > maxPrecision) maxPrecision = currentToken.fractionDigits;
                }
                else {
                    // After a trailing percent sign a type-2 token is inserted first. evaluate
                    // multiplies on type 2, so "50 %" followed by 3 evaluates as 0.5 × 3 = 1.5.
                    if(tokens.size() > 1
                            && tokens.get(tokens.size() - 1).type == 5) {
                        addToken(new ExpressionToken(this, 2));
                    }
                    addToken(currentToken = new ExpressionToken(this, id, 0));
                }

                // The digit has already been added. reset drops the whole old expression, and the
                // digit is added again as the only token, so typing after a result starts a new
                // expression.
                if(resetPending) {
                    resetPending = false;
                    reset();
                    addToken(currentToken = new ExpressionToken(this, id, 0));
                }
                updateResult();
                return true;
        }
        // Reached only for a state value outside 0 to 2.
        return true;
    }

    /**
     * Appends without refreshing the preview; callers run updateResult themselves when the value
     * changes.
     */
    public final void addToken(ExpressionToken token) {
        tokens.add(token);
        renderText();
    }

    /**
     * Inserts a decimal point at the caret or selection. It returns the token's own
     * insertDecimalPoint answer, or false when the position cannot take a point.
     */
    public final boolean insertDecimalPoint() {
        ExpressionToken current;

        switch(state) {
            case 0: // BROWSING mode
                // As in insertToken, a pending reset clears the old expression before a new number
                // is started.
                if(resetPending) {
                    resetPending = false;
                    reset();
                    currentToken = null;
                }
                if(currentToken == null || currentToken.isIncomplete()) {
                    // A point typed after a percent sign starts a new number, joined to the
                    // percent sign by a type-2 token. It is added directly because addToken
                    // renders everything just below.
                    if(currentToken != null && currentToken.type == 5) {
                        tokens.add(new ExpressionToken(this, 2));
                    }
                    // A fresh number token, created the way insertToken creates one for digit 0,
                    // takes the point.
                    currentToken = new ExpressionToken(this, 0, 0);
                    boolean added = currentToken.insertDecimalPoint();
                    addToken(currentToken);
                    updateResult();
                    return added;
                }
                // Adding a point to an existing number only re-renders; the preview is not
                // recomputed here.
                boolean b = currentToken.insertDecimalPoint();
                renderText();
                return b;
            case 1: // EDITING mode
                // Return if there is no token selected
                if(selectedTokens.size() == 0) {
                    return false;
                }
                current = selectedTokens.get(0);
                // Inside a number the point goes to the caret position within it.
                if(current.isNumber()) {
                    b = current.insertDecimalPoint();
                    updateResult();
                    return b;
                }
                // The current token is not a number
                int tokenIndex = tokens.indexOf(current);
                if(current.type == 5) {
                    cursorIndex = caretPosition = cursorStart;
                    return false;
                }
                // Caret right after the first character of an operator that has a token before it
                if(current.selStart == 1 && tokenIndex > 0) {
                    current = tokens.get(--tokenIndex);
                    // Only a number on the left can be edited
                    if(!current.isNumber()) {
                        cursorIndex = caretPosition = cursorStart;
                        return false;
                    }
                    current.select(current.length, current.length);
                    b = current.insertDecimalPoint();
                    // tokenOffset of the left token's index gives the end of that token, which is
                    // where the caret goes.
                    cursorIndex = caretPosition = tokenOffset(tokenIndex);
                    updateResult();
                    return b;
                }
                // Any other caret position within an operator accepts no point.
                break;
            case 2: // SELECTING mode
                // The selection is removed first; the call then runs in state 0 or 1.
                deleteSelection();
                return insertDecimalPoint(); // Runs again once the selection is deleted
        }
        return false;
    }

    /**
     * Inserts the operator id at the caret or selection. id 1 is the only kind allowed in front of
     * the first number and id 5 is a percent sign. Returns false when the insertion is refused.
     */
    public final boolean insertSymbol(int id) {
        ExpressionToken leftPart, temp, rightPart;

        switch(state) {
            case 0: // BROWSING mode
                return appendSymbol(id);
            case 1: // EDITING mode
                // State 1 is expected to have a token under the caret here.
                ExpressionToken current = selectedTokens.get(0);
                String prefix, suffix;
                int tokenIndex = tokens.indexOf(current);

                // Only a type-1 sign may be typed in front of the first token when that token is
                // an operator.
                if(tokenIndex == 0
                        && current.isIncomplete()
                        && id != 1) {
                    cursorIndex = caretPosition = cursorStart;
                    return false;
                }
                // A selected percent sign
                if(current.type == 5) {
                    // A second percent sign is refused.
                    if(id == 5) {
                        cursorIndex = caretPosition = cursorStart;
                        return false;
                    }
                    // With the caret on a percent sign, the operator that follows it is replaced
                    // by the new kind. The caret then moves three positions, the display width of
                    // an operator in this code's arithmetic.
                    temp = tokens.get(tokenIndex + 1); // The operator goes into the token after the percent sign

                    temp.setOperator(id);
                    renderText();
                    updateResult();

                    cursorIndex = caretPosition = cursorStart + 3;
                    return true;
                }

                // prefix and suffix split the token's text at its caret. An empty prefix means the
                // caret is at the token's start; an empty suffix means it is at the end.
                prefix = current.prefix();
                suffix = current.suffix();

                if(prefix != null && prefix.isEmpty()) {
                    if(id == 5) {
                        cursorIndex = caretPosition = cursorStart;
                        return false;
                    }
                    // At the start of a number, the operator on its left is replaced. An operator
                    // at index 0 is a leading sign and is left alone.
                    if(tokenIndex > 0) {
                        temp = tokens.get(tokenIndex - 1);
                        if(tokenIndex - 1 > 0) {
                            temp.setOperator(id);
                        }
                        else {
                            cursorIndex = cursorStart;
                            caretPosition = selectionEnd;
                            return false;
                        }
                    }
                    else if(tokenIndex == 0) {
                        if(id != 1) {
                            caretPosition = cursorIndex = 0;
                            return false;
                        }
                        temp = new ExpressionToken(this, 1);
                        tokens.add(tokenIndex, temp);
                        cursorStart = selectionEnd += 3;
                    }
                    renderText();
                    updateResult();

                    cursorIndex = cursorStart;
                    caretPosition = selectionEnd;
                    return true;
                }


                if(suffix != null && suffix.isEmpty()) {
                    // A number ending in a point, at the end of the expression, is handled like
                    // typing at the end, with the caret moved to the end of the text.
                    boolean endsWithPoint = current.text.charAt(current.text.length() - 1) == '.';
                    if(tokenIndex + 1 >= tokens.size() && endsWithPoint) {
                        boolean check = appendSymbol(id);
                        cursorIndex = caretPosition = text.length();
                        return check;
                    }
                    temp = tokens.get(tokenIndex + 1);
                    // A percent sign at the end of a number is inserted right after it. If one is
                    // already there, only the caret moves past it (two positions if the number
                    // ends in a point, otherwise one).
                    if(id == 5) {
                        if(temp.type == 5) {
                            cursorIndex = caretPosition = cursorStart + (endsWithPoint ? 2 : 1);
                            return true;
                        }
                        // Insert the percent sign right after the number
                        temp = new ExpressionToken(this, 5);
                        tokens.add(tokenIndex + 1, temp);
                        cursorIndex = caretPosition = offsetOf(temp) + temp.length;
                        updateResult();

                        renderText();
                        return true;
                    }
                    // A percent sign after the number is dropped when something follows it, so the
                    // new operator replaces the operator after that percent sign.
                    if(temp.type == 5) {
                        if(tokenIndex + 2 < tokens.size()) {
                            tokens.remove(temp);
                            temp = tokens.get(tokenIndex + 1);
                        }
                    }

                    temp.setOperator(id);

                    // The caret moves from the end of the number past the three-character
                    // operator.
                    selectionEnd = cursorStart += 3;
                    renderText();
                    updateResult();

                    cursorIndex = cursorStart;
                    caretPosition = selectionEnd;
                    return true;
                }

                // The caret is inside the token: split it around the new operator
                rightPart = new ExpressionToken(this, suffix);
                leftPart = new ExpressionToken(this, prefix);
                temp = new ExpressionToken(this, id);

                selectedTokens.clear();
                // Each part is inserted at the same index in reverse order, so they end up as left
                // part, operator, optional type-2 token, right part.
                tokens.add(tokenIndex, rightPart);
                if(id == 5)
                    tokens.add(tokenIndex, new ExpressionToken(this, 2));
                tokens.add(tokenIndex, temp);
                tokens.add(tokenIndex, leftPart);

                // The caret goes to the end of the token just before the right part, i.e. after
                // the new operator.
                cursorIndex = caretPosition = tokenOffset(tokens.indexOf(rightPart) - 1);

                // removeToken also re-renders and makes the last token current.
                removeToken(current);
                updateResult();
                renderText();
                return true;
            case 2: // SELECTING mode
                deleteSelection();
                return insertSymbol(id);
        }
        return true;
    }

    /**
     * Adds or replaces an operator at the end of the expression (state 0). It returns false when
     * the operator cannot go there.
     */
    public final boolean appendSymbol(int id) {
        // An empty expression, or one holding only an operator, can take only a type-1 sign.
        if((tokens.isEmpty() && id != 1)
                || (tokens.size() == 1
                && tokens.get(0).isIncomplete()
                && id != 1)) {
            return false;
        }
        // After a number, a percent sign or nothing at all, a new operator token is appended,
        // except that a second percent sign is refused.
        if(currentToken == null || !currentToken.isIncomplete() || currentToken.type == 5) {
            if(currentToken != null && currentToken.type == 5) {
                if(id == 5) {
                    return false;
                }
            }
            currentToken = new ExpressionToken(this, id);
            addToken(currentToken);
            resetPending = false;
            // A percent sign changes the value at once, so the preview is refreshed. Other
            // operators wait for the next number.
            if(currentToken.type == 5) {
                updateResult();
            }
        }
        else if(currentToken.isIncomplete() && currentToken.type != 5) {
            // Replacing the operator after "n %" with a percent sign would give two percent signs,
            // so it is refused.
            if(tokens.size() > 1 && tokens.get(tokens.size() - 2).type == 5
                    && id == 5) {
                return false;
            }
            currentToken.setOperator(id);
            if(id == 5) updateResult();
        }
        return true;
    }

    /**
     * Evaluates a copy of the token list in place, destroying it. Pass commit as true to commit the
     * result into the editor, or false only to refresh resultToken and the division-by-zero flag.
     */
    public final void evaluate(ArrayList<ExpressionToken> t, boolean commit) {
        // The flag is cleared at the start of each run, so it reflects only this evaluation.
        divisionByZero = false;
        if(t.isEmpty()) return;
        // A trailing operator adds no value and is dropped. A trailing percent sign is kept
        // because it scales the number before it.
        ExpressionToken current = t.get(t.size() - 1);
        if(current.isIncomplete() && current.type != 5) {
            t.remove(current);
        }
        // Incomplete percentage is filtered
        if(t.isEmpty()) return;
        // A lone number becomes the text and leaves resultToken unchanged.
        if (t.size() == 1) {
            current = t.get(0);
            text = new StringBuilder(current.text);
            return;
        }
        StringBuilder temp2 = new StringBuilder();
        for(ExpressionToken temp3 : t) {
            temp2.append(temp3.formattedText);
        }
        current = t.get(0);
        // A leading sign token negates the first number
        if(current.type == 1) {
            t.remove(0);
            current = t.get(0);
            if(current.isNumber()) {
                if(current.text.charAt(0) == '-')
                    current.text.deleteCharAt(0);
                else
                    current.text.insert(0, '-');
                current.updateValue();
            }
        }
        // Start descaling percentages
        for(int i = 0; i < t.size(); i++) {
            current = t.get(i);
            if(current.type == 5) {
                ExpressionToken lNumber = t.get(i - 1);
                lNumber.value = lNumber.value.divide(hundred, 20, RoundingMode.HALF_UP);
                t.remove(current);
                i--;
            }
        }

        // Pass 1: divisions
        for(int i = 0; i < t.size(); i++) {
            ExpressionToken token = t.get(i);
            if(token.type == 3) {
                ExpressionToken lNumber = t.get(i - 1);
                ExpressionToken rNumber = t.get(i + 1);

                // When evaluating for display (commit false), a zero divisor only sets the flag and
                // leaves the operator in place. The later passes then run on whatever tokens
                // remain.
                if(rNumber.value.compareTo(BigDecimal.ZERO) == 0) {
                    divisionByZero = true;
                    // When committing the result (commit true), evaluation stops here and the token
                    // list is kept, so the user still sees the expression.
                    if(commit) {
                        highlightState = 1;
                        evaluable = false;
                        resetPending = false;
                        return;
                    }
                }
                else {
                    // Quotients are kept at scale 20 with half-up rounding.
                    lNumber.value = lNumber.value.divide(rNumber.value, 20, RoundingMode.HALF_UP);
                    t.remove(i + 1);
                    t.remove(i);
                    i -= 2;
                }
            }
        }

        // Pass 2: multiplications
        for(int i = 0; i < t.size(); i++) {
            // Multiplications are folded in the same way once all divisions are gone, so 2 × 6 ÷ 3
            // gives 2 × 2 = 4.
            ExpressionToken token = t.get(i);
            if(token.type == 2) {
                ExpressionToken lNumber = t.get(i - 1);
                ExpressionToken rNumber = t.get(i + 1);
                lNumber.value = lNumber.value.multiply(rNumber.value);
                t.remove(i + 1);
                t.remove(i);
                i -= 2;
            }
        }

        // The running sum starts at zero with scale 20.
        BigDecimal result = AppState.parseDecimal("0", "0").setScale(20, RoundingMode.HALF_UP);

        // Pass 3: additions and subtractions
        // NEGATION = TRUE -> RESULT -= [token]
        // NEGATION = FALSE -> RESULT += [token]
        boolean negation = false;
        // Only numbers and operators remain. Each operator sets the sign for the next number: type
        // 1 subtracts and any other kind adds, so [4, type 1, 1] gives 0 + 4 − 1 = 3.
        while(!t.isEmpty()) {
            ExpressionToken token = t.get(0);
            if(!token.isIncomplete()) {
                if(negation) {
                    result = result.subtract(token.value);
                }
                else {
                    result = result.add(token.value);
                }
            }
            else negation = token.type == 1;
            t.remove(0);
        }

        // Round to the precision in use
        result = result.setScale(maxPrecision, RoundingMode.HALF_UP);
        if(result.signum() == 0){
            result = new BigDecimal(BigInteger.ZERO, 0);
        }
        else {
            result = result.stripTrailingZeros();
        }

        t.clear();
        // Committing replaces the whole expression with a single number holding the result, unless
        // a zero divisor was found.
        if(commit && !divisionByZero) {
            tokens.clear();
            addToken(currentToken = new ExpressionToken(this, result));
        }

        resultToken = new ExpressionToken(this, result);
    }

    /**
     * Recomputes the preview on a copy of the tokens, or marks the expression as evaluable when
     * there is nothing to compute.
     */
    public final void updateResult() {
        if(!hasPendingOperation()) {
            evaluable = true;
            return;
        }
        evaluable = false;
        // When the last number is zero and follows a type-3 token, the preview is left as it was
        // and no evaluation runs.
        if (currentToken != null && currentToken.isNumber()
                && tokens.get(tokens.size() - 2).type == 3
                && currentToken.isNumber()
                && AppState.parseDecimal(currentToken.text.toString(), "0").compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        // evaluate removes tokens from the list and changes number values, so it gets fresh token
        // copies.
        ArrayList<ExpressionToken> t = new ArrayList<>(tokens.size());
        for (ExpressionToken token : tokens) {
            t.add(new ExpressionToken(this, token));
        }
        evaluate(t, false);
    }

    /**
     * True when the tokens hold something to compute: no type-6 token, and either two numbers or a
     * number with a percent sign.
     */
    public final boolean hasPendingOperation() {
        // With fewer than two tokens, or with two tokens that start with an operator such as "−
        // 5", nothing is pending.
        if(tokens.size() < 2 || (tokens.size() == 2 && !tokens.get(0).isNumber())) {
            return false;
        }

        int numberCount = 0, percentSign = 0, calculable = 1;
        for(ExpressionToken token : tokens) {
            if(token.isNumber()) { // Numbers
                numberCount++;
            }
            else if(token.type == 5) {
                percentSign = 1; // Percent sign
            }
            // Any type-6 token clears calculable, so the whole expression counts as not
            // computable.
            calculable &= (token.type == 6) ? 0 : 1;
        }
        if(calculable != 0
                && (numberCount > 1
                || (percentSign != 0 && numberCount > 0))) {
            return true;
        }
        return false;
    }

    /**
     * Returns to the empty state: no tokens, caret at -1, state 0, and the default precision.
     */
    public final void reset() {
        text = new StringBuilder();
        formattedText = null;
        tokens.clear();
        currentToken = null;
        evaluable = true;
        selectedTokens.clear();
        cursorStart = selectionEnd = 0;
        caretPosition = cursorIndex = -1;
        highlightState = 0;
        state = 0;
        selectedTokens.clear();
        divisionByZero = false;
        maxPrecision = AppState.maxPrecision;
        resultToken = null;
    }

    /**
     * Deletes one character before the caret and keeps the token list consistent. In state 1 it
     * works at the caret, in state 2 it deletes the selection, and otherwise it removes the last
     * character of the last token.
     */
    public final void backspace() {
        if (tokens.isEmpty()) return;
        ExpressionToken current;
        if(state == 1) { // in EDITING mode
            current = selectedTokens.get(0);
            // The caret is inside or at the end of a number-like token, or there is a range within
            // it.
            if( (current.isNumber()
                    || current.type == 6
                    || current.type == 7)
                    && (current.selStart != current.selEnd
                    || current.selStart != 0)) {
                ExpressionEditor editor = current.editor;
                if(!current.isIncomplete()) {
                    // Offset between the displayed and the stored text at the caret
                    int separators = current.countSeparatorsBefore(current.selStart);
                    boolean removedDot;
                    if(current.text.charAt(current.selStart - 1 - separators) == '.') {
                        current.hasDecimalPoint = false;
                        removedDot = true;
                    }
                    else {
                        removedDot = false;
                    }
                    current.text.deleteCharAt(current.selStart - 1 - separators);
                    // Once a token is emptied, its length is set to 0, which makes the block below
                    // remove it together with an adjacent operator.
                    if(current.text.length() == 0) {
                        editor.cursorIndex = editor.caretPosition = editor.tokenOffset(editor.tokens.indexOf(current) - 1) - 1;
                        current.formattedText = new StringBuilder();
                        current.length = 0;
                    }
                    else {
                        int selection = current.selStart - 1;
                        current.select(selection, selection);
                        current.updateValue();
                        int separatorsAfter = current.countSeparatorsBefore(current.selStart);
                        int start = editor.cursorStart;
                        // The caret moves back one position, or two when the deletion also removed
                        // a grouping separator. For example, deleting the 2 in "1,234" leaves
                        // "134", and a caret at 3 moves to 1.
                        editor.cursorIndex = editor.caretPosition = start - (separators != separatorsAfter ? 2 : 1);
                        if(removedDot) {
                            editor.cursorIndex = editor.caretPosition = separatorsAfter - separators + start - 1;
                        }
                    }
                }
                // An emptied token is removed with an operator next to it, so the expression keeps
                // alternating numbers and operators.
                if(current.length == 0) {
                    int tokenIndex = tokens.indexOf(current);
                    // For the first token, the operator after it goes too, along with a percent
                    // sign in front of that operator.
                    if(tokenIndex == 0 && tokens.size() > 1) {
                        ExpressionToken next = tokens.get(1);
                        if(next.type == 5 && tokens.size() >= 3) {
                            tokens.remove(tokens.get(2));
                        }
                        tokens.remove(current);
                        tokens.remove(next);
                        tokens.size();
                    }
                    if(tokenIndex > 0) {
                        ExpressionToken between = tokens.get(tokenIndex - 1);
                        // A token right after a leading sign takes the operator that follows it as
                        // well, and a percent sign after that operator too.
                        if(tokenIndex == 1 && between.type == 1
                                && tokens.size() > 2) {
                            ExpressionToken after = tokens.get(tokenIndex + 1);
                            if(after.type == 5
                                    && tokenIndex + 2 < tokens.size())
                                tokens.remove(tokens.get(tokenIndex + 2));
                            tokens.remove(after);
                        }
                        // Drop a percent sign that followed the removed number
                        if(tokenIndex + 1 < tokens.size()) {
                            ExpressionToken after = tokens.get(tokenIndex + 1);
                            if(after.type == 5) {
                                tokens.remove(after);
                                tokenIndex--;
                            }
                        }
                        tokens.remove(current);
                        tokens.remove(between);

                        tokenIndex--;
                        if(tokenIndex < 0) tokenIndex = 0;
                        if(tokens.isEmpty()) {
                            caretPosition = 0;
                            cursorIndex = 0;
                        }
                        else {
                            // The caret goes to the start of the nearby token, or to its end when
                            // it is the first token.
                            ExpressionToken nearby =  tokens.get(tokenIndex);
                            int offset = offsetOf(nearby);
                            if(tokenIndex == 0) offset += nearby.length;
                            caretPosition = offset;
                            cursorIndex = offset;
                        }
                    }
                }
            }
            else if((current.isNumber()
                    || current.type == 6
                    || current.type == 7)
                    && current.selStart == current.selEnd
                    && current.selStart == 0) {
                // Caret at the start of the token: continue with the token on its left
                int tokenIndex = tokens.indexOf(current);
                if(tokenIndex > 0) {
                    current = tokens.get(tokenIndex - 1);
                }
                caretPosition = 0;
                cursorIndex = 0;
            }
            if(current.isIncomplete()) {
                int tokenIndex = tokens.indexOf(current);
                if(current.type != 5) {
                    // Deleting a leading sign only removes it, and the caret goes to the start.
                    if(tokenIndex == 0 && current.type == 1) {
                        removeToken(current);
                        renderText();
                        updateResult();

                        caretPosition = cursorIndex = 0;
                        return;
                    }
                    // Removing an operator joins its neighbours
                    if(tokenIndex > 0
                            && tokenIndex + 1 < tokens.size()) {
                        ExpressionToken left = tokens.get(tokenIndex - 1);
                        ExpressionToken right = tokens.get(tokenIndex + 1);
                        // A percent sign left of the operator is removed first, and left then
                        // refers to the number before it.
                        if(left.isIncomplete()
                                && left.type == 5) {
                            removeToken(left);
                            int shifted = tokenIndex - 1;
                            tokenIndex -= 2;
                            left = tokens.get(tokenIndex);
                            tokenIndex = shifted;
                        }
                        if((left.hasDecimalPoint && right.hasDecimalPoint)
                                || left.type == 6
                                || right.type == 6) {
                            // When both parts hold a point, or either part is type 6, the two-text
                            // constructor builds the joined token. delL is the display characters
                            // lost in the join, and the caret moves back past them and the
                            // three-character operator.
                            ExpressionToken mergeToken = new ExpressionToken(this, left.text, right.text);
                            int delL = left.length + right.length - mergeToken.length;
                            tokens.remove(left);
                            tokens.remove(right);

                            tokens.add(tokenIndex, mergeToken);

                            removeToken(current);

                            text.length();
                            cursorIndex = caretPosition = cursorStart - 3 - delL;
                        }
                        else {
                            // Otherwise the texts are concatenated, e.g. "12" and "34" give
                            // "1234", and the caret stays between the two former parts.
                            String lV = left.text.toString();
                            String rV = right.text.toString();
                            String value = lV + rV;
                            tokens.remove(left);
                            tokens.remove(right);

                            ExpressionToken combined = new ExpressionToken(this, value);
                            combined.hasDecimalPoint = left.hasDecimalPoint || right.hasDecimalPoint;

                            tokens.add(tokenIndex, combined);
                            removeToken(current);

                            cursorIndex = caretPosition = offsetOf(combined)
                                    + combined.length - (left.hasDecimalPoint ? right.text.length() : right.length);
                        }
                    }
                }
                else {
                    // Deleting a percent sign puts the caret after the token before it.
                    removeToken(current);
                    current = tokens.get(tokenIndex - 1);
                    cursorIndex = caretPosition = offsetOf(current) + current.length;
                }
            }
            updateResult();
            renderText();
            return;
        }
        else if(state == 2) {
            // Selection mode
            deleteSelection();
            return;
        }
        current = currentToken;
        if(current == null) return;

        // Any backspace in state 0 cancels a pending reset, so the shown result stays editable.
        resetPending = false;
        if(!current.isIncomplete()) { // Normal mode
            if(!currentToken.isIncomplete()) {
                if(currentToken.text.length() > 0) {
                    currentToken.text.deleteCharAt(
                            currentToken.text.length() - 1
                    );
                    // The point flag is recomputed from the text, because the deleted character
                    // may have been the point.
                    currentToken.hasDecimalPoint =
                            currentToken.text.indexOf(".") != -1;
                    currentToken.updateValue();
                    currentToken.editor.renderText();
                }
                // A number reduced to nothing is removed.
                if(currentToken.text.length() == 0) {
                    removeToken(currentToken);
                }
            }
        }
        else { // Incomplete token
            // A trailing operator is removed as a whole.
            removeToken(currentToken);
        }
        if(!tokens.isEmpty()) {
            renderText();
            cursorIndex = caretPosition = text.length();
            updateResult();
        }
    }

    // Deletes the selected text by running one backspace per selected character,
    // then rebuilds the caret state
    public final void deleteSelection() {
        // Deletes the selected characters by pressing backspace once per counted character,
        // starting from the selection end.
        if(selectedTokens.isEmpty()) return;
        // Step 1: Check whether all tokens are selected
        int backspaces = 0; // Number of backspaces to run
        // When the selection covers every token from its first to its last character, the whole
        // expression is simply reset.
        if(selectedTokens.size() == tokens.size()) {
            ExpressionToken first = tokens.get(0); // First token in tokens
            ExpressionToken last = tokens.get(tokens.size() - 1); // Last token in tokens

            if(first.selStart == 0 && last.selEnd == last.length) {
                reset();
                return;
            }
        }

        // Step 2: Count the backspaces to be executed
        String selString = text.substring(cursorStart, selectionEnd);
        // Remove all whites spaces
        selString = selString.replaceAll("\\s","");

        String zs = String.valueOf(StoredState.groupingSeparator);
        // Each selected character except spaces and the grouping separator StoredState.groupingSeparator costs one
        // backspace. The dot is escaped because the pattern is a regex.
        backspaces = selString.replaceAll(StoredState.groupingSeparator == '.' ? "\\." : zs, "").length();

        // Counted tokens after the first one need one backspace less
        for(ExpressionToken token : selectedTokens) {
            if(!token.isIncomplete() && token.allSelected) {
                if(!token.equals(selectedTokens.get(0))) {
                    backspaces--;
                }
            }
        }

        // With nothing to delete, the caret collapses to the selection start and the first
        // selected token's selection is cleared.
        if(backspaces == 0) {
            cursorIndex = caretPosition = cursorStart;
            selectedTokens.get(0).select(-1, -1);
        }
        // Deletion runs backwards from the selection end, so the start collapses onto the end.
        cursorStart = selectionEnd;

        // Step 3: Run the backspaces from the end of the selection
        for(int i = backspaces; i > 0; i--) {
            if(cursorStart < 0) break;
            if(cursorStart == text.length()) {
                state = 0;
            }
            else {
                enterEditing();
            }
            rebuildSelection();

            backspace();

            cursorStart = cursorIndex;
            selectionEnd = cursorIndex;
        }

        // A caret that ran below zero is clamped to the start. caretPosition and cursorIndex are
        // then cleared because nothing is pending.
        if(cursorStart < 0) {
            cursorStart = selectionEnd = 0;
        }
        caretPosition = cursorIndex = -1;

        renderText();
        if(cursorStart == text.length()) state = 0;
        else enterEditing();
        rebuildSelection();
    }

    /**
     * Rebuilds selectedTokens and each token's own selection from cursorStart, selectionEnd and
     * state.
     */
    public final void rebuildSelection() {
        // Step 0.0: Clear Selections
        selectedTokens.clear();
        int off = 0, textOff = 0;
        // Step 0.1: Reset all token selections
        for(ExpressionToken token : tokens) {
            token.select(-1, -1);
        }

        // Step 1: Rebuild the selection for the current mode
        switch(state) {
            // State 0 has no selection; only the last token becomes current.
            case 0:
                if(!tokens.isEmpty()) {
                    currentToken = tokens.get(tokens.size() - 1);
                }
                break;
            case 1:
                for(ExpressionToken token : tokens) {
                    int L = off;
                    // An operator's right bound is one short, so a caret at its end belongs to the
                    // next token, whose left bound equals that offset.
                    int R = off + token.length - (token.isIncomplete() ? 1 : 0); // Alternative left/right boundary

                    if(!(this.cursorStart < L || this.cursorStart > R)) {
                        if(!token.isNumber()) {
                            int i = tokens.indexOf(token);
                            int selStart = cursorStart - off;
                            token.select(selStart, selStart);

                            if(i > 0) {
                                ExpressionToken prefix = tokens.get(i - 1);
                                // Caret at the start of the token right after a percent sign
                                if(token.selStart == 0
                                        && prefix.type == 5) {
                                    // Select the PT sign ONLY
                                    selectedTokens.add(prefix);
                                    break;
                                }
                            }
                        }

                        selectedTokens.add(token);
                        int selStart = cursorStart - off;
                        token.select(selStart, selStart);
                        // prefix and suffix are called here for the token under the caret; their
                        // results are not used.
                        token.prefix();
                        token.suffix();
                        break;
                    }
                    off += token.length; // Token Width
                }
                break;
            case 2:
                off = 0;
                int off2 = 0;
                for(ExpressionToken token : tokens) {
                    int L, R;
                    L = off;
                    R = off + token.length;

                    // Tokens overlapping the selection are fully selected
                    if(this.cursorStart <= R && this.selectionEnd >= L) {
                        selectedTokens.add(token);
                        token.select(0, token.length);
                    }
                    // The token holding the selection start
                    if(this.cursorStart >= L
                            && this.cursorStart <= R) {
                        // The token holding the selection start is selected from that point to its
                        // end.
                        token.select(this.cursorStart - off2, token.length);
                    }
                    // The token holding the selection end
                    if(this.selectionEnd >= L
                            && this.selectionEnd <= R) {
                        // The token holding the selection end keeps its start, or 0 if it was
                        // unset, and ends at the selection end.
                        int selStart = token.selStart;
                        selStart = selStart > -1 ? selStart : 0;
                        token.select(selStart, this.selectionEnd - off2);
                    }
                    off += token.length;
                    off2 += token.length;
                }
                // Drop tokens with an empty selection
                ArrayList<ExpressionToken> emptySelections = new ArrayList<>();
                for(ExpressionToken token : selectedTokens) {
                    if(token.selStart == token.selEnd) {
                        emptySelections.add(token);
                    }
                }
                selectedTokens.removeAll(emptySelections);
                break;
        }
    }


    /**
     * Sums lengths through tokenIndex inclusive, which gives the end offset of that token. An
     * index of -1 gives 0.
     */
    public final int tokenOffset(int tokenIndex) {
        int cOff = 0;
        for(int i = 0; i <= tokenIndex;i ++) {
            cOff += tokens.get(i).length;
        }
        return cOff;
    }
    /**
     * Returns the display offset at which the token 'target' starts.
     * @param target The token to be located.
     * @return The summed length of the tokens before it.
     */
    public final int offsetOf(ExpressionToken target) {
        // Compares with equals, so the first equal token counts. A token that is not found gives
        // the total length.
        int cOff = 0;
        for(ExpressionToken token : tokens) {
            if(!token.equals(target)) {
                cOff += token.length;
            }
            else break;
        }
        return cOff;
    }

    /**
     * Rebuilds the plain text and the highlighted text from the tokens.
     */
    public final void renderText() {
        // Text is rebuilt from scratch and the highlight kind is recomputed. An empty list falls
        // back to reset.
        text = new StringBuilder();
        highlightState = 0;

        if(tokens.isEmpty()) {
            reset();
            return;
        }

        ExpressionToken token;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int off = 0;
        ForegroundColorSpan colorSpan;
        for(int i = 0; i < tokens.size(); i++) {
            token = tokens.get(i);
            builder.append(token.formattedText);
            // Highlight tokens of type 6
            if(token.type == 6) {
                int offset = offsetOf(token);
                colorSpan = new ForegroundColorSpan(AppState.errorColor);
                builder.setSpan(colorSpan, offset, offset + token.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlightState = 2;
            }
            // Highlight tokens of type 7
            if(token.type == 7) {
                int offset = offsetOf(token);
                colorSpan = new ForegroundColorSpan(AppState.errorColor);
                builder.setSpan(colorSpan, offset, offset + token.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlightState = 2;
            }
            // Selection formatting
            if(state == 2 && token.selStart > -1 && token.selEnd > -1) {
                colorSpan = new ForegroundColorSpan(Color.YELLOW);
                builder.setSpan(colorSpan, token.selStart + off, token.selEnd + off, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Operators and percent signs are shown in the operator colour.
            if(token.isIncomplete()) {
                // Incomplete token formatting
                colorSpan = new ForegroundColorSpan(AppState.operatorColor);
                builder.setSpan(colorSpan, off, off + token.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.append(token.formattedText);
            off += token.length;
            if(!divisionByZero) {
                if(highlightState == 1) {
                    highlightState = 0;
                }
            }
            // Highlight a division by zero
            else if(i != 0 && token.isNumber()
                    && AppState.parseDecimal(token.text.toString(), "0").compareTo(BigDecimal.ZERO) == 0
                    && i != tokens.size() - 1) {
                ExpressionToken prefix = tokens.get(i - 1);
                if(prefix.type == 3) {
                    highlightState = 1;
                    int offset = offsetOf(prefix);
                    colorSpan = new ForegroundColorSpan(AppState.errorColor);
                    builder.setSpan(colorSpan, offset, offset + 3 + token.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // formattedText is replaced only after the loop, so it always matches the finished text.
        formattedText = new SpannableString(builder);
    }

    /**
     * Removes a token, makes the last remaining token current and re-renders. Removing the last
     * token resets the editor.
     */
    public final void removeToken(ExpressionToken token) {
        tokens.remove(token);
        if(tokens.isEmpty()) {
            reset();
            return;
        }
        currentToken = tokens.get(tokens.size() - 1);
        renderText();
    }

    /**
     * Switches to state 1 and clears every token's selection. selectedTokens is left for
     * rebuildSelection to fill.
     */
    public final void enterEditing() {
        state = 1;

        for(ExpressionToken token : tokens) {
            token.select(-1, -1);
        }
    }

    /**
     * Triggered when the selection of the edit text changes. Updates the editing mode and
     * moves the caret or the selection off positions inside operator tokens.
     * @param calculatorEditText The CalculatorEditText in question.
     * @param cursorStart The new selection start index.
     * @param selectionEnd The new selection end index.
     */
    public final void onSelectionChanged(CalculatorEditText calculatorEditText, int cursorStart, int selectionEnd) {
        Editable editable = calculatorEditText.getText();
        boolean textInSync, caretOnly;
        // If the widget text differs from the model, only the selection is rebuilt, with no caret
        // moves.
        textInSync = (editable != null ? editable.toString() : "").equals(text.toString());
        caretOnly = cursorStart == selectionEnd;

        // A caret at the very end means appending, so state 0.
        if(textInSync && caretOnly && cursorStart == text.length()) {
            // Caret at the end
            this.cursorStart = this.selectionEnd = text.length();
            state = 0;
            rebuildSelection();
            return;
        }
        if(!textInSync) {
            rebuildSelection();
            return;
        }
        final int maxLimit = 3;

        if(caretOnly && cursorStart != text.length()) {
            enterEditing();
            this.selectionEnd = cursorStart;
            this.cursorStart = cursorStart;
            rebuildSelection();
            // The caret is expected to find a token here, since it is inside the text.
            ExpressionToken token = selectedTokens.get(0);
            // A caret just after a grouping separator moves one place left, e.g. "1,|234" becomes
            // "1|,234".
            if(token.isNumber()
                    && (token.length > 0
                    && token.selStart > 0)
                    && token.formattedText.charAt(token.selStart - 1) == StoredState.groupingSeparator) {
                calculatorEditText.setSelection(cursorStart - 1, cursorStart - 1);
                return;
            }
            if(token.isIncomplete()) {
                if(token.type != 5) {
                    // A caret inside a leading operator moves to its end: the text length, but at
                    // most 3.
                    if(tokens.indexOf(token) == 0) { // The first token
                        int length = calculatorEditText.length();
                        length = Math.min(length, maxLimit);
                        calculatorEditText.setSelection(length, length);
                        return;
                    }
                    // Inside an operator the caret goes one left from position 1, toward its
                    // start, and one right from position 2, to its end.
                    if(token.selStart == 1) {
                        calculatorEditText.setSelection(cursorStart - 1, cursorStart - 1);
                    }
                    if(token.selStart == 2) {
                        calculatorEditText.setSelection(cursorStart + 1, cursorStart + 1);
                        return;
                    }
                }
            }
        }
        else if(!caretOnly){
            // A range turns into state 2. The selection is then widened so that no operator is
            // only partly selected.
            state = 2;
            this.cursorStart = cursorStart;
            this.selectionEnd = selectionEnd;

            rebuildSelection();

            if(!selectedTokens.isEmpty()) {
                ExpressionToken token = selectedTokens.get(0);
                // Only one operator token is selected: select the whole operator
                if(selectedTokens.size() == 1
                        && token.isIncomplete()
                        && token.type != 5) {
                    int start = cursorStart - token.selStart;
                    calculatorEditText.setSelection(start, start + 3);
                    return;
                }
                // Selection starting inside an operator: extend it to the operator's start
                if(token.isIncomplete() && token.type != 5) {
                    if(token.selStart != 0) {
                        int start = cursorStart - token.selStart;
                        calculatorEditText.setSelection(start, selectedTokens.size() == 1 ? start + 3 : selectionEnd);
                    }
                }
                // Selection ending inside an operator: extend it to the operator's end
                if(selectedTokens.size() != 1) {
                    token = selectedTokens.get(selectedTokens.size() - 1);
                    if(token.isIncomplete() && token.type != 5) {
                        if(token.selEnd != token.length) {
                            calculatorEditText.setSelection(cursorStart, selectionEnd - token.selEnd + 3);
                        }
                    }
                }
            }
        }
    }
}
