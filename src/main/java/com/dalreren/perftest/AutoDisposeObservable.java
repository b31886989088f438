package com.dalreren.perftest;

import com.uber.autodispose.f;

public final class AutoDisposeObservable<T> extends Maybe<T> implements RxObservable<T> {
    public final MaybeProducer<T> source;
    public final Subscribable scope;

    public AutoDisposeObservable(MaybeProducer<T> source, Subscribable scope) {
        this.source = source;
        this.scope = scope;
    }

    @Override public void subscribeActual(MaybeSubscriber<? super T> downstream) {
        // Each subscription gets its own f wrapper holding scope and the downstream subscriber.
        source.subscribe(new f<>(scope, downstream));
    }
}
