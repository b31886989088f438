/*
 * Constant expression node for the keywords true, false and null: the word is parsed once in the
 * constructor, and evaluate returns the stored value whatever variables are passed.
 */
package com.dalreren.perftest;

import java.util.Map;

import org.json.JSONObject;

public class LiteralKeywordNode implements ResultAdapter {

    private final Object value;


    /**
     * Matching ignores case, so "TRUE" stores Boolean.TRUE. Any other word throws
     * IllegalArgumentException, and a null argument fails with NullPointerException at the first
     * comparison.
     */
    public LiteralKeywordNode(String value) {
        if (value.equalsIgnoreCase("true")) {
            this.value = true;
        } else if (value.equalsIgnoreCase("false")) {
            this.value = false;
        } else if (value.equalsIgnoreCase("null")) {
            this.value = null;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public String toExpressionString() {
        // A null value is shown as "NULL" so that toExpressionString never returns null.
        return value != null ? value.toString() : "NULL";
    }

    @Override
    public Object evaluate(Map<String, JSONObject> variables) {
        return value;
    }

    @Override
    public ExpressionType getResultType() {
        return com.bytedance.adsdk.d.d.p.iw.CONSTANT;
    }

    @Override
    public String toString() {
        return "KeywordNode [keywordValue=" + value + "]";
    }
}
