package com.dalreren.perftest;

import io.reactivex.Flowable;

/**
 * A Flowable operator over one upstream Flowable: subclasses subscribe their subscriber to
 * {@link #source}. (RxJava's own base of this kind, AbstractFlowableWithUpstream, is
 * package-private.)
 */
public abstract class UpstreamFlowable<T, R> extends Flowable<R> {

    protected final Flowable<T> source;

    protected UpstreamFlowable(Flowable<T> source) {
        this.source = source;
    }
}
