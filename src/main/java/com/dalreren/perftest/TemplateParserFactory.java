/*
 * Creates parsers that evaluate a template string against a JSONObject. TemplateValue parses the
 * template once, on construction. When parsing gives null, the raw template is returned unchanged.
 * Otherwise the expression's result is turned into a string, with ValueWrapper results unwrapped
 * first.
 */
package com.dalreren.perftest;

import org.json.JSONObject;

public class TemplateParserFactory implements ParserFactory {

    @Override
    public Parser createParser(String template) {
        return TemplateValue.of(template);
    }

    public static class TemplateValue implements Parser {

        public String template;
        public TemplateExpression parser;

        public TemplateValue(String template) {
            this.template = template;
            this.parser = TemplateExpression.parse(template);
        }

        @Override
        public Object evaluate(JSONObject json) {
            if (parser == null) {
                return template;
            }
            Object value = parser.evaluate(json);
            if (value instanceof String) {
                return value;
            } else if (value instanceof ValueWrapper) {
                return String.valueOf(ValueWrappers.unwrap((ValueWrapper)value));
            }
            // Any other result, null included, becomes its String.valueOf text, so null yields
            // "null".
            return String.valueOf(value);
        }

        public static TemplateValue of(String template) {
            return new TemplateValue(template);
        }
    }
}
