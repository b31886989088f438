package com.dalreren.perftest;

import com.bytedance.adsdk.d.d.p.iw;
import com.bytedance.adsdk.d.d.p.p;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * a, b, c: evaluates every item in order and yields them together as a Values wrapper.
 */
public class CommaExpression implements ResultAdapter {

    private final List<ResultAdapter> items;

    public CommaExpression(List<ResultAdapter> items) {
        this.items = items;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        List<Object> values = new ArrayList<>(items.size());
        for (ResultAdapter item : items) {
            values.add(item.evaluate(data));
        }
        return new Values(values);
    }

    @Override
    public ExpressionType getResultType() {
        return iw.OPERATOR_RESULT;
    }

    @Override
    public String toExpressionString() {
        StringBuilder sb = new StringBuilder();
        for (ResultAdapter item : items) {
            if (sb.length() > 0) {
                sb.append(p.COMMA.dq());
            }
            sb.append(item.toExpressionString());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toExpressionString();
    }

    /** The values of a comma list, in order; unwraps to an unmodifiable List. */
    public static class Values implements ValueWrapper {

        private final List<Object> values;

        public Values(List<Object> values) {
            this.values = Collections.unmodifiableList(values);
        }

        @Override
        public Object getValue() {
            return values;
        }

        @Override
        public String toString() {
            return String.valueOf(values);
        }
    }
}
