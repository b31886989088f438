/*
 * Shared predicate whose test delegates to IntentSanitizer.Builder.f; and, or and negate build
 * combined predicates through PredicateHelper.
 */
package com.dalreren.perftest;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class IntentValuePredicate implements Predicate {
    /**
     * Holds no state, so one instance serves every caller.
     */
    public static final IntentValuePredicate INSTANCE = new IntentValuePredicate();

    public Predicate and(Predicate other) {
        return PredicateHelper.and(this, other);
    }

    public Predicate or(Predicate other) {
        return PredicateHelper.or(this, other);
    }

    @Override
    public final boolean test(Object value) {
        return IntentSanitizer.Builder.f(value);
    }

    public Predicate negate() {
        return PredicateHelper.negate(this);
    }
}
