/*
 * Emits the single result of a Future to one subscriber. It blocks the subscribing thread until
 * the future finishes, or, when a time unit is given, until the timeout passes. Any failure,
 * including a timeout, becomes onError, and a null result becomes a NullPointerException.
 */
package com.dalreren.perftest;

import io.reactivex.internal.subscriptions.DeferredScalarSubscription;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

public final class FutureFlowable<T> extends Flowable<T> {
    public final Future<? extends T> future;
    public final long timeout;
    public final TimeUnit timeUnit;

    public FutureFlowable(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.timeUnit = unit;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        DeferredScalarSubscription<T> deferred = new DeferredScalarSubscription<>(s);
        // onSubscribe is called before the blocking get so the subscriber can cancel while
        // waiting. The value is held by the deferred subscription and delivered only once it is
        // requested.
        s.onSubscribe(deferred);
        T value;
        try {
            if (this.timeUnit != null) {
                value = this.future.get(this.timeout, this.timeUnit);
            } else {
                value = this.future.get();
            }
        } catch (Throwable t) {
            RxExceptions.throwIfFatal(t);
            // An error that arrives after the subscriber has cancelled is dropped instead of being
            // sent.
            if (!deferred.isCancelled()) {
                s.onError(t);
            }
            return;
        }
        if (value == null) {
            s.onError(new NullPointerException("The future returned null"));
        } else {
            deferred.complete(value);
        }
    }
}
