package com.dalreren.perftest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A parsed "${expression}" template.
 */
public class TemplateExpression implements ExpressionParser.Expression {

    /** The key under which the JSON a template is evaluated against is handed to its nodes. */
    public static final String ROOT = "$";

    private final String expression;
    private final ResultAdapter root;

    public TemplateExpression(String expression, ResultAdapter root) {
        this.expression = expression;
        this.root = root;
    }

    /**
     * Parses a template of the form "${expression}"; any other text (or null) holds no expression
     * and gives null. A malformed expression throws com.bytedance.adsdk.d.dq.dq.
     */
    public static TemplateExpression parse(String template) {
        if (template == null || template.length() < 3 || !template.startsWith("${") || !template.endsWith("}")) {
            return null;
        }
        return TemplateEngine.getInstance().getExpressionParser().parse(template.substring(2, template.length() - 1));
    }

    /** Evaluates the expression with its paths looked up in json. */
    @Override
    public Object evaluate(JSONObject json) {
        Map<String, JSONObject> data = new HashMap<>();
        data.put(ROOT, json);
        return root.evaluate(data);
    }

    @Override
    public String toString() {
        return "${" + expression + "}";
    }
}
