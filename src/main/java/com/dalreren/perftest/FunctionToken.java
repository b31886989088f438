package com.dalreren.perftest;

import com.bytedance.adsdk.d.d.p.iw;

import java.util.Map;

import org.json.JSONObject;

/**
 * "name(" as read by FunctionParser; the expression parser then sets what stands between the
 * parentheses. With no name it is a plain parenthesised group.
 */
public class FunctionToken implements ResultAdapter {

    private final String name;
    private ResultAdapter argument;

    public FunctionToken(String name) {
        this.name = name;
    }

    /** The expression inside the parentheses, null for "()". */
    public void setArgument(ResultAdapter argument) {
        this.argument = argument;
    }

    /**
     * A group yields its content's value ("()" yields null). The expression language defines no
     * named functions, so a call by name fails.
     */
    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        if (!name.isEmpty()) {
            throw new com.bytedance.adsdk.d.dq.dq("Unknown function", toExpressionString());
        }
        return argument == null ? null : argument.evaluate(data);
    }

    @Override
    public ExpressionType getResultType() {
        return iw.FUNCTION_RESULT;
    }

    @Override
    public String toExpressionString() {
        return name + "(" + (argument == null ? "" : argument.toExpressionString()) + ")";
    }

    @Override
    public String toString() {
        return toExpressionString();
    }
}
