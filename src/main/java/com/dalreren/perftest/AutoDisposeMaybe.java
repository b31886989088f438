/*
 * A Maybe that holds a source and a CompletableSource scope; each subscription subscribes the
 * source with an f built from the scope and the downstream observer, instead of with the observer
 * itself.
 */
package com.dalreren.perftest;

import com.uber.autodispose.f;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;

public final class AutoDisposeMaybe<T> extends Maybe<T> implements RxObservable<T> {
    public final MaybeSource<T> source;
    public final CompletableSource scope;

    public AutoDisposeMaybe(MaybeSource<T> source, CompletableSource scope) {
        this.source = source;
        this.scope = scope;
    }

    @Override public void subscribeActual(MaybeObserver<? super T> downstream) {
        source.subscribe(new f<>(scope, downstream));
    }
}
