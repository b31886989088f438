// Stand-in for the ad SDK's expression engine (com.bytedance.adsdk.d, served by no registry):
// iw is the kind of a parsed expression node, as the app's expression nodes report it.
package com.bytedance.adsdk.d.d.p;

import com.dalreren.perftest.ExpressionType;

public enum iw implements ExpressionType {
    /** A keyword or number literal. */
    CONSTANT,
    /** A quoted string literal. */
    STRING,
    /** A dotted path looked up in the evaluated JSON. */
    VARIABLE,
    /** The result of an operator (plus, ternary, comma). */
    OPERATOR_RESULT,
    /** The result of a function call or a parenthesised group. */
    FUNCTION_RESULT
}
