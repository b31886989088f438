/*
 * Predicate bound to one target string. test casts its argument to Uri, so other types throw
 * ClassCastException, and returns IntentSanitizer.Builder.n for target and that Uri. negate, or
 * and and delegate to PredicateHelper.
 */
package com.dalreren.perftest;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class StringUriPredicate implements Predicate {

    public final String target;

    public StringUriPredicate(String target) {
        this.target = target;
    }

    @Override
    public final boolean test(Object uri) {
        return IntentSanitizer.Builder.n(this.target, (Uri) uri);
    }

    public Predicate negate() {
        return PredicateHelper.negate(this);
    }

    public Predicate or(Predicate other) {
        return PredicateHelper.or(this, other);
    }

    public Predicate and(Predicate other) {
        return PredicateHelper.and(this, other);
    }
}
