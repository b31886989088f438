/*
 * Predicate that tests for equality with a fixed string; its combinators delegate to
 * PredicateDefaults.
 */
package com.dalreren.perftest;

import androidx.core.util.Predicate;

public final class StringEqualsPredicate implements Predicate {
    public final String value;

    public StringEqualsPredicate(String value) {
        this.value = value;
    }

    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    /**
     * Casts the argument to String, so a non-String argument throws ClassCastException; a null
     * argument yields false, while a null value field throws.
     */
    @Override
    public final boolean test(Object object) {
        return this.value.equals((String)object);
    }
}
