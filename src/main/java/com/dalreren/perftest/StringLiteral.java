/*
 * Expression node for a fixed string: evaluation ignores the data map and returns the stored
 * value, typed as a string.
 */
package com.dalreren.perftest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Basic string representation
 *
 */
public class StringLiteral implements ResultAdapter {

    private final String value;

    public StringLiteral(String value) {
        this.value = value;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return value;
    }

    @Override
    public ExpressionType getResultType() {
        return com.bytedance.adsdk.d.d.p.iw.STRING;
    }

    @Override
    public String toExpressionString() {
        // Wraps the value in single quotes as is, so abc becomes 'abc'.
        return "'" + value + "'";
    }

    @Override
    public String toString() {
        return this.toExpressionString();
    }
}
