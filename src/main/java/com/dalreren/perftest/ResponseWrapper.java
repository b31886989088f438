/*
 * Adapts a source object to ResultAdapter: the source itself serves as the result type and
 * supplies the expression string, which toString also returns.
 */
package com.dalreren.perftest;

import java.util.Map;

import org.json.JSONObject;

public class ResponseWrapper implements ResultAdapter {

    private final com.bytedance.adsdk.d.d.p.ox source;

    public ResponseWrapper(com.bytedance.adsdk.d.d.p.ox source) {
        this.source = source;
    }

    /**
     * Always throws UnsupportedOperationException; only the type and the expression string are
     * available.
     */
    @Override
    public Object evaluate(Map<String, JSONObject> map) {
        // Evaluation is not supported through this wrapper.
        throw new UnsupportedOperationException();
    }

    @Override
    public ExpressionType getResultType() {
        return source;
    }

    @Override
    public String toExpressionString() {
        return source.dq();
    }

    @Override
    public String toString() {
        return toExpressionString();
    }
}
