package com.dalreren.perftest;

/**
 * Holds the template expression parser shared by the app's template code.
 */
public final class TemplateEngine {

    private static final TemplateEngine INSTANCE = new TemplateEngine();

    private final ExpressionParser expressionParser = new ExpressionParser();

    private TemplateEngine() {
    }

    public static TemplateEngine getInstance() {
        return INSTANCE;
    }

    public ExpressionParser getExpressionParser() {
        return expressionParser;
    }
}
