// Stand-in for the ad SDK's expression engine (com.bytedance.adsdk.d, served by no registry):
// p is a punctuation token of the expression language (argument comma, ternary marks, closing
// parenthesis); dq() gives its symbol as written.
package com.bytedance.adsdk.d.d.p;

import com.dalreren.perftest.ExpressionType;

public enum p implements ExpressionType {
    COMMA(","),
    QUESTION("?"),
    COLON(":"),
    RIGHT_PAREN(")");

    private final String symbol;

    p(String symbol) {
        this.symbol = symbol;
    }

    /** The token's symbol, e.g. ",". */
    public String dq() {
        return symbol;
    }
}
