/*
 * Parses one token at idx: a comma pushes a COMMA operator node onto the stack and advances one
 * character, and anything else goes to operandParser, whose returned index is passed back.
 */
package com.dalreren.perftest;

import com.bytedance.adsdk.d.d.p.p;

import java.util.Deque;

public class CommaOperatorParser extends TokenParser {
    @Override
    public int parse(String input, int idx, Deque<ResultAdapter> stack, OperandParser operandParser) {
        int next = idx;
        char metadata = charAt(idx, input);
        if (',' != metadata) {
            next = operandParser.parse(input, idx, stack);
        } else {
            stack.push(new OperatorNode(p.COMMA));
            next += 1;
        }
        return next;
    }
}
