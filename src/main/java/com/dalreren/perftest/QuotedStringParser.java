package com.dalreren.perftest;

import java.util.Deque;

public class QuotedStringParser extends TokenParser {

    /**
     * Reads a single-quoted literal at pos, pushes its text, and returns the index just past the
     * closing quote.
     */
    @Override
    public int parse(final String methodAsString, final int pos, final Deque<ResultAdapter> stack, final OperandParser next) {
        //Only successful if starts with a '
        if ('\'' != charAt(pos, methodAsString)) {
            // Not a quote, so the next parser gets the same position.
            return next.parse(methodAsString, pos, stack);
        }
        //Accept any and every char upto the next '
        int endPos = pos + 1;
        final int len = methodAsString.length();
        while (endPos < len && charAt(endPos, methodAsString) != '\'') {
            endPos++;
        }
        //Fail if there is no closing '
        if (charAt(endPos, methodAsString) != '\'' ) {
            throw new com.bytedance.adsdk.d.dq.dq("String expression not surrounded by '", methodAsString.substring(pos));
        } else {
            // There is no escaping, so the literal ends at the next quote. For example, 'ab' at 0
            // gives endPos 3, pushes ab and returns 4.
            final String literal = methodAsString.substring(pos + 1, endPos);
            //Stack value @ pos to endpos
            stack.push(new StringLiteral(literal));
            //Return the position after the closing '
            return endPos + 1;
        }
    }

}
