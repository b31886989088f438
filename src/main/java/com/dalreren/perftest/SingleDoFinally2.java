/*
 * Single that runs the onFinally action when its source ends in success or error, before passing
 * that signal downstream. The disposable goes through unchanged, so disposing alone never runs the
 * action.
 */
package com.dalreren.perftest;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.exceptions.CompositeException;

public final class SingleDoFinally2<T> extends Single<T> {

    public final SingleSource<T> source;
    public final Action onFinally;

    public SingleDoFinally2(SingleSource<T> source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoFinallyObserver(observer));
    }

    public final class DoFinallyObserver implements SingleObserver<T> {
        public final SingleObserver<? super T> downstream;

        public DoFinallyObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        /**
         * If the action throws and Exceptions.throwIfFatal returns, the value is dropped and
         * downstream gets onError with the action's throwable instead.
         */
        @Override
        public void onSuccess(T t) {
            try {
                onFinally.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            downstream.onSuccess(t);
        }

        @Override
        public void onError(Throwable e) {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both failures reach downstream inside one CompositeException, the source's error
                // first and the action's second.
                e = new CompositeException(e, ex);
            }
            downstream.onError(e);
        }
    }
}
