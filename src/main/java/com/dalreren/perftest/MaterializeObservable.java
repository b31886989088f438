package com.dalreren.perftest;

import io.reactivex.annotations.Experimental;

/**
 * Wraps each result or error of the source into a Signal item.
 */
@Experimental
public final class MaterializeObservable<T> extends Observable3<Signal<T>> {

    public final ResultSource<T> source;

    public MaterializeObservable(ResultSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(ResultObserver<? super Signal<T>> observer) {
        source.subscribe(new MaterializeObserver(observer));
    }
}
