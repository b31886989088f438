package com.dalreren.perftest;

import java.util.Deque;

/**
 * One link of the expression tokenizer: reads the token it knows at index and returns the index
 * after it, or hands the same index to next.
 */
public abstract class TokenParser {

    public abstract int parse(String expression, int index, Deque<ResultAdapter> stack, OperandParser next);

    /** The character at index, or '\0' past either end, so readers stop there. */
    protected char charAt(int index, String expression) {
        if (index < 0 || index >= expression.length()) {
            return '\0';
        }
        return expression.charAt(index);
    }

    /** This parser followed by next, as one OperandParser. */
    public OperandParser then(final OperandParser next) {
        return (expression, index, stack) -> parse(expression, index, stack, next);
    }
}
