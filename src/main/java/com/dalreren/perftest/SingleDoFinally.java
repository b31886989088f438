/*
 * A Maybe operator that runs the onFinally action when the upstream signals success, error or
 * completion, before passing the signal on. The action runs only in those three callbacks;
 * onSubscribe hands the upstream Disposable straight downstream. If the action throws, the
 * exception first goes to FatalErrors.throwIfFatal. Otherwise a success or completion becomes
 * onError with the action's exception, and an upstream error is combined with it.
 */
package com.dalreren.perftest;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class SingleDoFinally<T> extends Maybe<T> {
    public final MaybeSource<T> source;
    public final Action onFinally;

    public SingleDoFinally(MaybeSource<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        this.source.subscribe(new DoFinallyObserver(observer));
    }

    /**
     * An inner, non-static class, so each observer reads onFinally from the enclosing operator
     * instance.
     */
    public final class DoFinallyObserver implements MaybeObserver<T> {
        public final MaybeObserver<? super T> downstream;

        public DoFinallyObserver(MaybeObserver<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            try {
                // The action runs before onSuccess, so downstream sees the value only after
                // cleanup; if cleanup throws, the value is not delivered.
                SingleDoFinally.this.onFinally.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                this.downstream.onError(ex);
                return;
            }

            this.downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            try {
                SingleDoFinally.this.onFinally.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                // Both failures are kept: the CompositeException holds the upstream error e first,
                // then the action's ex.
                e = new CompositeException(e, ex);
            }

            this.downstream.onError(e);
        }

        @Override
        public void onComplete() {
            try {
                SingleDoFinally.this.onFinally.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                this.downstream.onError(ex);
                return;
            }

            this.downstream.onComplete();
        }
    }
}
