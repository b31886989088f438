package com.dalreren.perftest;

import com.bytedance.adsdk.d.d.p.ox;
import com.bytedance.adsdk.d.d.p.p;

import java.util.Deque;

/**
 * Reads the one-character operator tokens: '+' as a binary operator, '?', ':' and ')' as
 * punctuation. Anything else goes to the next parser.
 */
public class OperatorParser extends TokenParser {

    @Override
    public int parse(String expression, int index, Deque<ResultAdapter> stack, OperandParser next) {
        switch (charAt(index, expression)) {
            case '+':
                stack.push(new ResponseWrapper(ox.PLUS));
                return index + 1;
            case '?':
                stack.push(new OperatorNode(p.QUESTION));
                return index + 1;
            case ':':
                stack.push(new OperatorNode(p.COLON));
                return index + 1;
            case ')':
                stack.push(new OperatorNode(p.RIGHT_PAREN));
                return index + 1;
            default:
                return next.parse(expression, index, stack);
        }
    }
}
