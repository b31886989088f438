package com.dalreren.perftest;

/**
 * A condition ? trueBranch : falseBranch node, filled in by the expression parser.
 */
public interface TernaryOperator extends ResultAdapter {

    void setCondition(ResultAdapter condition);

    void setTrueBranch(ResultAdapter trueBranch);

    void setFalseBranch(ResultAdapter falseBranch);
}
