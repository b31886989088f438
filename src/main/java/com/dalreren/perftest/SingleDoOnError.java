package com.dalreren.perftest;

import io.reactivex.exceptions.CompositeException;

/**
 * DoOnError操作符
 */
public final class SingleDoOnError<T> extends Observable3<T> {

    public final SingleSource<T> source;
    public final ConsumerCallback<? super Throwable> errorConsumer;

    public SingleDoOnError(SingleSource<T> source, ConsumerCallback<? super Throwable> onError) {
        this.source = source;
        this.errorConsumer = onError;
    }

    @Override
    public void subscribeActual(final Observer3<? super T> observer) {

        // Each subscriber gets its own wrapping observer, so the error consumer runs once per
        // subscription.
        source.subscribe(new DoOnErrorObserver(observer));
    }



    public final class DoOnErrorObserver implements Observer3<T> {

        public final Observer3<? super T> downstream;

        public DoOnErrorObserver(Observer3<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            // Success passes straight through; the consumer sees only errors.
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            try {
                // The consumer runs before downstream is told, so its side effects happen first.
                errorConsumer.accept(e);
            } catch (Throwable ex) {
                RxExceptions.throwIfFatal(ex);
                // A throwing consumer does not replace the error. Downstream gets both, original
                // first, and still gets exactly one onError.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);
        }
    }

}
