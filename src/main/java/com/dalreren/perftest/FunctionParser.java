/*
 * Token step for an expression parser. It scans a run of letters and digits from k. If '('
 * follows, the run becomes a function token and the index just past the parenthesis is returned.
 * Otherwise the operand parser re-reads the text from the run's start.
 */
package com.dalreren.perftest;

import java.util.Deque;

public class FunctionParser extends TokenParser{
    @Override
    public int parse(String expression, int k, Deque<ResultAdapter> tokens, OperandParser mOperandPareser) {
        int start = k;
        for (; (Character.isLetter(charAt(k, expression))) || (Character.isDigit(charAt(k, expression))); ) {
            k++;
        }
        char c = charAt(k, expression);
        if (c == '(') {
            String function = expression.substring(start, k);
            tokens.push(new FunctionToken(function));
            // For "sin(x)" at k=0, this pushes "sin" and returns 4, the index of 'x'.
            k++;
        } else {
            // Restarts at start, not at k, so the operand parser sees the whole run, such as "x1".
            k = mOperandPareser.parse(expression, start, tokens);
        }

        return k;
    }
}
