package com.dalreren.perftest;

import androidx.core.util.Predicate;

/**
 * Default and, or and negate of a {@link Predicate}; the same combinators as {@link PredicateHelper}.
 */
public final class PredicateDefaults {

    private PredicateDefaults() {
    }

    @SuppressWarnings("rawtypes")
    public static Predicate and(Predicate first, Predicate other) {
        return PredicateHelper.and(first, other);
    }

    @SuppressWarnings("rawtypes")
    public static Predicate or(Predicate first, Predicate other) {
        return PredicateHelper.or(first, other);
    }

    @SuppressWarnings("rawtypes")
    public static Predicate negate(Predicate predicate) {
        return PredicateHelper.negate(predicate);
    }
}
