package com.dalreren.perftest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * An Observable operator over one upstream source: subclasses subscribe their observer to
 * {@link #source}. (RxJava's own base of this kind, AbstractObservableWithUpstream, is
 * package-private.)
 */
public abstract class ObservableBase<T, U> extends Observable<U> {

    protected final ObservableSource<T> source;

    protected ObservableBase(ObservableSource<T> source) {
        this.source = source;
    }
}
