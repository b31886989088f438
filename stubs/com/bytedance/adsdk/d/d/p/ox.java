// Stand-in for the ad SDK's expression engine (com.bytedance.adsdk.d, served by no registry):
// ox is a binary operator of the expression language; dq() gives its symbol as written.
package com.bytedance.adsdk.d.d.p;

import com.dalreren.perftest.ExpressionType;

public enum ox implements ExpressionType {
    PLUS("+");

    private final String symbol;

    ox(String symbol) {
        this.symbol = symbol;
    }

    /** The operator's symbol, e.g. "+". */
    public String dq() {
        return symbol;
    }
}
