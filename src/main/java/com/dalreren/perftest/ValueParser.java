package com.dalreren.perftest;

import java.util.Deque;

/**
 * The last link of the tokenizer: reads a number, a keyword (true, false, null) or a dotted
 * path. Any other character is an error.
 */
public class ValueParser implements OperandParser {

    @Override
    public int parse(String expression, int index, Deque<ResultAdapter> stack) {
        int end = index;
        int len = expression.length();
        char c = index < len ? expression.charAt(index) : '\0';
        if (Character.isDigit(c)) {
            while (end < len && (Character.isDigit(expression.charAt(end)) || expression.charAt(end) == '.')) {
                end++;
            }
            String text = expression.substring(index, end);
            try {
                stack.push(new NumberLiteral(text));
            } catch (NumberFormatException e) {
                throw new com.bytedance.adsdk.d.dq.dq("Bad number", text);
            }
            return end;
        }
        if (Character.isLetter(c) || c == '_') {
            while (end < len && isPathChar(expression.charAt(end))) {
                end++;
            }
            String text = expression.substring(index, end);
            if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false") || text.equalsIgnoreCase("null")) {
                stack.push(new LiteralKeywordNode(text));
            } else {
                stack.push(new VariableNode(text));
            }
            return end;
        }
        throw new com.bytedance.adsdk.d.dq.dq("Unexpected character", expression.substring(index));
    }

    private static boolean isPathChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }
}
