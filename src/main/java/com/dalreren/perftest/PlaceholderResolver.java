/*
 * Turns a "${...}" string into a value. It strips the two-character prefix and the closing brace,
 * parses the inner text with TemplateEngine's ExpressionParser, and evaluates the result against a
 * JSONObject.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

import org.json.JSONObject;

public class PlaceholderResolver {
    public PlaceholderResolver() {
    }

    // Evaluates a "${expression}" string against the given JSON; anything else is returned unchanged
    public static String resolvePlaceholder(String string, JSONObject jsonObject) {
        // A null or empty string, or a null JSON object, is returned as it is.
        if (!TextUtils.isEmpty(string) && jsonObject != null) {
            String result = string;

            try {
                if (string.startsWith("${") && string.endsWith("}")) {
                    ExpressionParser parser = TemplateEngine.getInstance().getExpressionParser();
                    if (parser != null) {
                        // For "${a.b}" the parser receives "a.b", because substring(2, length - 1)
                        // drops "${" and "}". A null parser or a null parse result leaves the
                        // original string.
                        ExpressionParser.Expression expression = parser.parse(string.substring(2, string.length() - 1));
                        if (expression != null) {
                            // A non-String result makes the cast throw. The catch then returns the
                            // original string, since result has not been reassigned.
                            result = (String)expression.evaluate(jsonObject);
                        }
                    }

                    return result;
                } else {
                    return string;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return result;
            }
        } else {
            return string;
        }
    }
}
