package com.dalreren.perftest;

import com.bytedance.adsdk.d.d.p.iw;
import com.bytedance.adsdk.d.d.p.ox;

/**
 * A binary operator node; the expression parser sets left and right.
 */
public abstract class OperatorExpression implements ResultAdapter {

    protected final ox operator;
    protected ResultAdapter left;
    protected ResultAdapter right;

    protected OperatorExpression(ox operator) {
        this.operator = operator;
    }

    @Override
    public ExpressionType getResultType() {
        return iw.OPERATOR_RESULT;
    }

    @Override
    public String toExpressionString() {
        return left.toExpressionString() + operator.dq() + right.toExpressionString();
    }

    @Override
    public String toString() {
        return toExpressionString();
    }
}
