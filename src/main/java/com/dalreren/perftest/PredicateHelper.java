package com.dalreren.perftest;

import androidx.core.util.Predicate;

/**
 * Combinators for {@link Predicate}: and, or, negate.
 */
public final class PredicateHelper {

    private PredicateHelper() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean combinedTest(Predicate first, Predicate second, Object t) {
        return first.test(t) && second.test(t);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Predicate and(Predicate first, Predicate other) {
        return t -> combinedTest(first, other, t);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Predicate or(Predicate first, Predicate other) {
        return t -> first.test(t) || other.test(t);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Predicate negate(Predicate predicate) {
        return t -> !predicate.test(t);
    }
}
