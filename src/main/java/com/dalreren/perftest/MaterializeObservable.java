/*
 * Wraps a SingleSource so each subscriber gets one Notification carrying either the source's value
 * or its error, both delivered as success; a new MaterializeSingleObserver performs that
 * conversion for each subscription.
 */
package com.dalreren.perftest;

import io.reactivex.annotations.Experimental;
import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.mixed.MaterializeSingleObserver;

@Experimental
public final class MaterializeObservable<T> extends Single<Notification<T>> {

    public final SingleSource<T> source;

    public MaterializeObservable(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Notification<T>> observer) {
        source.subscribe(new MaterializeSingleObserver(observer));
    }
}
