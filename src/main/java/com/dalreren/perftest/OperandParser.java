package com.dalreren.perftest;

import java.util.Deque;

/**
 * Reads one token of an expression at index, pushes it on the stack and returns the index just
 * past it. Token parsers hand what they don't read to the next OperandParser.
 */
public interface OperandParser {
    int parse(String expression, int index, Deque<ResultAdapter> stack);
}
