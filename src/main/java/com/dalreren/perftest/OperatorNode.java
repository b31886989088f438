package com.dalreren.perftest;

import com.bytedance.adsdk.d.d.p.p;

import java.util.Map;

import org.json.JSONObject;

/**
 * A punctuation token (comma, '?', ':', ')') on the parser's stack; its type is the token itself.
 */
public class OperatorNode implements ResultAdapter {

    private final p token;

    public OperatorNode(p token) {
        this.token = token;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        // A token is consumed while the tree is built and never evaluated.
        throw new UnsupportedOperationException();
    }

    @Override
    public ExpressionType getResultType() {
        return token;
    }

    @Override
    public String toExpressionString() {
        return token.dq();
    }

    @Override
    public String toString() {
        return toExpressionString();
    }
}
