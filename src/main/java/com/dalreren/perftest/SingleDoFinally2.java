package com.dalreren.perftest;

import io.reactivex.exceptions.CompositeException;

public final class SingleDoFinally2<T> extends Observable3<T> {

    public final SingleSource<T> source;
    public final RxAction onFinally;

    public SingleDoFinally2(SingleSource<T> source, RxAction onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        source.subscribe(new DoFinallyObserver(observer));
    }

    public final class DoFinallyObserver implements Observer3<T> {
        public final Observer3<? super T> downstream;

        public DoFinallyObserver(Observer3<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            downstream.onSubscribe(d);
        }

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
                e = new CompositeException(e, ex);
            }
            downstream.onError(e);
        }
    }
}
