/*
 * Predicate that holds two other predicates and passes both, with the tested value, to
 * PredicateHelper.combinedTest. and, or and negate hand this instance to PredicateHelper to build
 * further predicates.
 */
package com.dalreren.perftest;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate(Predicate first, Predicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(Object t) {
        return PredicateHelper.combinedTest(first, second, t);
    }

    public Predicate and(Predicate other) {
        return PredicateHelper.and(this, other);
    }

    public Predicate negate() {
        return PredicateHelper.negate(this);
    }

    public Predicate or(Predicate other) {
        return PredicateHelper.or(this, other);
    }
}
