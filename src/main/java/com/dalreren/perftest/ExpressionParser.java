package com.dalreren.perftest;

import com.bytedance.adsdk.d.d.p.ox;
import com.bytedance.adsdk.d.d.p.p;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import org.json.JSONObject;

/**
 * Parses template expressions: 'quoted' strings, numbers, true/false/null, dotted paths into the
 * evaluated JSON, a + b (numbers add, otherwise text joins), cond ? a : b, a, b lists and
 * parentheses. Binding from loosest to tightest: comma, ternary (right to left), plus (left to
 * right), then values and groups.
 */
public class ExpressionParser {

    /** A parsed expression, evaluated against a JSON object. */
    public interface Expression {
        Object evaluate(JSONObject json);
    }

    /** Tokenizer chain: each parser hands what it doesn't read to the next. */
    private final OperandParser tokenizer = new QuotedStringParser().then(
            new FunctionParser().then(
                    new CommaOperatorParser().then(
                            new OperatorParser().then(
                                    new ValueParser()))));

    /** Parses expression (without "${" and "}"); a malformed one throws com.bytedance.adsdk.d.dq.dq. */
    public TemplateExpression parse(String expression) {
        Cursor cursor = new Cursor(expression, tokenize(expression));
        ResultAdapter root = parseComma(cursor);
        if (cursor.peek() != null) {
            throw new com.bytedance.adsdk.d.dq.dq("Unexpected token", cursor.peek().toExpressionString());
        }
        return new TemplateExpression(expression, root);
    }

    private List<ResultAdapter> tokenize(String expression) {
        Deque<ResultAdapter> stack = new ArrayDeque<>();
        int index = 0;
        while (index < expression.length()) {
            if (Character.isWhitespace(expression.charAt(index))) {
                index++;
                continue;
            }
            index = tokenizer.parse(expression, index, stack);
        }
        // The stack holds the last token first.
        List<ResultAdapter> tokens = new ArrayList<>(stack);
        Collections.reverse(tokens);
        return tokens;
    }

    private ResultAdapter parseComma(Cursor cursor) {
        ResultAdapter first = parseTernary(cursor);
        if (!cursor.at(p.COMMA)) {
            return first;
        }
        List<ResultAdapter> items = new ArrayList<>();
        items.add(first);
        while (cursor.at(p.COMMA)) {
            cursor.next();
            items.add(parseTernary(cursor));
        }
        return new CommaExpression(items);
    }

    private ResultAdapter parseTernary(Cursor cursor) {
        ResultAdapter condition = parsePlus(cursor);
        if (!cursor.at(p.QUESTION)) {
            return condition;
        }
        cursor.next();
        TernaryOperator ternary = new TernaryExpression();
        ternary.setCondition(condition);
        ternary.setTrueBranch(parseTernary(cursor));
        cursor.expect(p.COLON);
        ternary.setFalseBranch(parseTernary(cursor));
        return ternary;
    }

    private ResultAdapter parsePlus(Cursor cursor) {
        ResultAdapter left = parseValue(cursor);
        while (cursor.at(ox.PLUS)) {
            cursor.next();
            OperatorExpression plus = new PlusExpression();
            plus.left = left;
            plus.right = parseValue(cursor);
            left = plus;
        }
        return left;
    }

    private ResultAdapter parseValue(Cursor cursor) {
        ResultAdapter token = cursor.next();
        if (token instanceof FunctionToken) {
            FunctionToken function = (FunctionToken) token;
            if (!cursor.at(p.RIGHT_PAREN)) {
                function.setArgument(parseComma(cursor));
            }
            cursor.expect(p.RIGHT_PAREN);
            return function;
        }
        ExpressionType type = token.getResultType();
        if (type instanceof p || type instanceof ox) {
            throw new com.bytedance.adsdk.d.dq.dq("Unexpected token", token.toExpressionString());
        }
        return token;
    }

    /** Reads the token list in order. */
    private static class Cursor {
        private final String expression;
        private final List<ResultAdapter> tokens;
        private int position;

        Cursor(String expression, List<ResultAdapter> tokens) {
            this.expression = expression;
            this.tokens = tokens;
        }

        ResultAdapter peek() {
            return position < tokens.size() ? tokens.get(position) : null;
        }

        boolean at(ExpressionType type) {
            ResultAdapter token = peek();
            return token != null && token.getResultType() == type;
        }

        ResultAdapter next() {
            ResultAdapter token = peek();
            if (token == null) {
                throw new com.bytedance.adsdk.d.dq.dq("Unexpected end of expression", expression);
            }
            position++;
            return token;
        }

        void expect(p type) {
            if (!at(type)) {
                ResultAdapter token = peek();
                throw new com.bytedance.adsdk.d.dq.dq("Expected " + type.dq(),
                        token == null ? expression : token.toExpressionString());
            }
            position++;
        }
    }
}
