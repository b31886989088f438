package com.dalreren.perftest;

import com.uber.autodispose.g;

public final class AutodisposeObservable<T> extends Observable3<T> implements ReactiveSource<T> {
    public final SingleSource<T> source;
    public final Subscribable scope;

    public AutodisposeObservable(SingleSource<T> source, Subscribable scope) {
        this.source = source;
        this.scope = scope;
    }

    /**
     * Each subscription wraps the observer with the scope before subscribing upstream.
     */
    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        g<T> autodisposeSelfSingle = new g<>(scope, observer);
        source.subscribe(autodisposeSelfSingle);
    }
}
