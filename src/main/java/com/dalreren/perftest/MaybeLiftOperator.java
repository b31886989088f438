/*
 * Applies a MaybeOperator to a Maybe: each downstream observer is wrapped by the lifter, and the
 * wrapped observer is what subscribes to the source.
 */
package com.dalreren.perftest;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeOperator;
import io.reactivex.MaybeSource;
import io.reactivex.internal.functions.ObjectHelper;

public final class MaybeLiftOperator<T, R> extends MaybeWithSource<T, R> {

    public final MaybeOperator<? extends R, ? super T> lifter;

    public MaybeLiftOperator(MaybeSource<T> source, MaybeOperator<? extends R, ? super T> lifter) {
        super(source);
        this.lifter = lifter;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super R> observer) {
        MaybeObserver upstreamObserver;
        try {
            // A null from the lifter becomes an exception, so it takes the same error path as a
            // lifter that throws.
            upstreamObserver = ObjectHelper.requireNonNull(lifter.apply(observer), "The operator returned a null MaybeObserver");
        } catch (Throwable e) {
            RxExceptions.throwIfFatal(e);
            // The source is not subscribed; the downstream observer gets onSubscribe with an empty
            // disposable and then onError.
            EmptyDisposable.error(e, observer);
            return;
        }
        source.subscribe(upstreamObserver);
    }
}
