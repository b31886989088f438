package com.dalreren.perftest;

import com.bytedance.adsdk.d.d.p.iw;

import java.util.Map;

import org.json.JSONObject;

/**
 * A number written in the expression: a Long without a decimal point, else a Double.
 */
public class NumberLiteral implements ResultAdapter {

    private final String text;
    private final Number value;

    public NumberLiteral(String text) {
        this.text = text;
        this.value = text.indexOf('.') >= 0 ? (Number) Double.valueOf(text) : (Number) Long.valueOf(text);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return value;
    }

    @Override
    public ExpressionType getResultType() {
        return iw.CONSTANT;
    }

    @Override
    public String toExpressionString() {
        return text;
    }

    @Override
    public String toString() {
        return toExpressionString();
    }
}
