/*
 * Evaluates a cond ? a : b expression against a map of named JSON objects. The condition node is
 * evaluated first, and then only the branch it selects is evaluated. The three nodes must be set
 * through the setters before evaluate or toExpressionString is called, and toExpressionString
 * rebuilds the text form from them.
 */
package com.dalreren.perftest;

import java.util.Map;

import org.json.JSONObject;

public class TernaryExpression implements TernaryOperator {
    private ResultAdapter condition;
    private ResultAdapter falseBranch;
    private ResultAdapter trueBranch;

    @Override
    public Object evaluate(Map<String, JSONObject> map) {
        // The condition must yield a Boolean, or the cast throws ClassCastException. A null result
        // makes the whole expression null, and neither branch is evaluated.
        Boolean bool = (Boolean) this.condition.evaluate(map);
        if (bool == null) {
            return null;
        }
        if (bool.booleanValue()) {
            return this.trueBranch.evaluate(map);
        }
        return this.falseBranch.evaluate(map);
    }

    @Override
    public void setFalseBranch(ResultAdapter falseBranch) {
        this.falseBranch = falseBranch;
    }

    @Override
    public void setCondition(ResultAdapter condition) {
        this.condition = condition;
    }

    @Override
    public void setTrueBranch(ResultAdapter trueBranch) {
        this.trueBranch = trueBranch;
    }

    @Override
    public ExpressionType getResultType() {
        // Reports the OPERATOR_RESULT type constant.
        return com.bytedance.adsdk.d.d.p.iw.OPERATOR_RESULT;
    }

    @Override
    public String toExpressionString() {
        // No parentheses are added, so nodes whose texts are a, b and c print as "a?b:c".
        return this.condition.toExpressionString() + "?" + this.trueBranch.toExpressionString() + ":" + this.falseBranch.toExpressionString();
    }

    @Override
    public String toString() {
        return toExpressionString();
    }
}
