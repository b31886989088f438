/*
 * Evaluates a plus node: null from either operand gives null, and the right side is not evaluated
 * when the left is null. If either value is a String the two are concatenated, so "a" and 1 give
 * "a1"; otherwise both are cast to Number and added through NumberOperations.
 */
package com.dalreren.perftest;

import java.util.Map;

import org.json.JSONObject;

public class PlusExpression extends OperatorExpression {

    private static final ThreadLocal<StringBuilder> builderCache = new ThreadLocal<StringBuilder>() {
        public StringBuilder createBuilder() {
            return new StringBuilder();
        }

        @Override
        public StringBuilder initialValue() {
            return createBuilder();
        }
    };

    public PlusExpression() {
        super(com.bytedance.adsdk.d.d.p.ox.PLUS);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        Object l = this.left.evaluate(data);
        if (l == null) {
            return null;
        }
        Object r = this.right.evaluate(data);
        if (r == null) {
            return null;
        }
        if (l instanceof String || r instanceof String) {
            StringBuilder sb = builderCache.get();
            sb.append(l);
            sb.append(r);
            String concatenated = sb.toString();
            // Clears the builder so the next use on this thread starts empty.
            sb.setLength(0);
            return concatenated;
        }
        return NumberOperations.add((Number) l, (Number) r);
    }
}
