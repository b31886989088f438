/*
 * Predicate adapter that casts its argument to Uri and returns IntentSanitizer.Builder.i for it; a
 * non-Uri argument throws ClassCastException.
 */
package com.dalreren.perftest;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate {
    public static final UriPredicate INSTANCE = new UriPredicate();
    @Override
    public final boolean test(Object uri) {
        return IntentSanitizer.Builder.i((Uri) uri);
    }
}
