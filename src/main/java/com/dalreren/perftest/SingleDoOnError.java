/*
 * An RxJava Single that passes the source's subscription, success and error on to the subscriber,
 * but on error first hands the Throwable to errorConsumer. Subscribing wraps the subscriber in a
 * DoOnErrorObserver that holds it as downstream and forwards each signal in order.
 */
package com.dalreren.perftest;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;

/**
 * DoOnError操作符
 */
public final class SingleDoOnError<T> extends Single<T> {

    public final SingleSource<T> source;
    public final ConsumerCallback<? super Throwable> errorConsumer;

    public SingleDoOnError(SingleSource<T> source, ConsumerCallback<? super Throwable> onError) {
        this.source = source;
        this.errorConsumer = onError;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super T> observer) {

        // Each subscription gets its own wrapper, and all wrappers share one errorConsumer.
        source.subscribe(new DoOnErrorObserver(observer));
    }



    public final class DoOnErrorObserver implements SingleObserver<T> {

        public final SingleObserver<? super T> downstream;

        public DoOnErrorObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            try {
                errorConsumer.accept(e);
            } catch (Throwable ex) {
                // A throw from the consumer first goes through RxExceptions.throwIfFatal and is
                // then joined with the original error in a CompositeException, so downstream
                // receives both.
                RxExceptions.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }

            // Downstream's onError runs only after the consumer returns or fails, and gets the
            // original or the combined error.
            downstream.onError(e);
        }
    }

}
