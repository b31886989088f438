package com.dalreren.perftest;

import java.util.Map;

import org.json.JSONObject;

/**
 * A node of a parsed template expression, and a token on the parser's stack.
 */
public interface ResultAdapter {

    /**
     * Evaluates the node against the named JSON objects (see TemplateExpression.ROOT for the
     * object a template is evaluated against).
     */
    Object evaluate(Map<String, JSONObject> data);

    /** The node's kind, or for an operator token its operator. */
    ExpressionType getResultType();

    /** The node written back as expression text. */
    String toExpressionString();
}
