package com.dalreren.perftest;

/**
 * The type an expression node reports: the node kind (com.bytedance.adsdk.d.d.p.iw) for values and
 * results, or the operator or punctuation itself (ox, p) for tokens met while parsing.
 */
public interface ExpressionType {
}
