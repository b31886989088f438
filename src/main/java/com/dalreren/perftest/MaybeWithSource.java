package com.dalreren.perftest;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * A Maybe operator over one upstream source: subclasses subscribe their observer to
 * {@link #source}. (RxJava's own base of this kind, AbstractMaybeWithUpstream, is
 * package-private.)
 */
public abstract class MaybeWithSource<T, R> extends Maybe<R> {

    protected final MaybeSource<T> source;

    protected MaybeWithSource(MaybeSource<T> source) {
        this.source = source;
    }
}
