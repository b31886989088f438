package com.dalreren.perftest;

import com.bytedance.adsdk.d.d.p.iw;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A dotted path such as a.b.0.c, looked up in the evaluated JSON. The first name picks an object
 * of the data map when one is stored under it; otherwise the path starts at the template's root
 * object. Numeric names index arrays. A missing step or a JSON null yields null.
 */
public class VariableNode implements ResultAdapter {

    private final String path;
    private final String[] names;

    public VariableNode(String path) {
        this.path = path;
        this.names = path.split("\\.");
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        if (data == null) {
            return null;
        }
        Object current;
        int i = 0;
        if (data.containsKey(names[0])) {
            current = data.get(names[0]);
            i = 1;
        } else {
            current = data.get(TemplateExpression.ROOT);
        }
        for (; i < names.length && current != null; i++) {
            String name = names[i];
            if (current instanceof JSONObject) {
                current = ((JSONObject) current).opt(name);
            } else if (current instanceof JSONArray && isIndex(name)) {
                current = ((JSONArray) current).opt(Integer.parseInt(name));
            } else {
                current = null;
            }
        }
        return current == JSONObject.NULL ? null : current;
    }

    private static boolean isIndex(String name) {
        if (name.isEmpty() || name.length() > 9) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (!Character.isDigit(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ExpressionType getResultType() {
        return iw.VARIABLE;
    }

    @Override
    public String toExpressionString() {
        return path;
    }

    @Override
    public String toString() {
        return toExpressionString();
    }
}
