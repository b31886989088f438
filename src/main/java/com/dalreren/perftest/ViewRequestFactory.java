package com.dalreren.perftest;

import android.view.View;

import java.util.Objects;

public final class ViewRequestFactory implements ScopeProvider {
    private final View view;

    private ViewRequestFactory(View view) {
        this.view = view;
    }

    /**
     * Returns an instance of {@link ScopeProvider} for the given {@code view}.
     */
    public static ScopeProvider of(View view) {
        // Fails fast on a null view instead of when a scope is requested.
        Objects.requireNonNull(view, "view == null");
        return new ViewRequestFactory(view);
    }

    /**
     * Each call returns a new request bound to the same view.
     */
    @Override public Subscribable requestScope() {
        return new ViewRequest(view);
    }
}
