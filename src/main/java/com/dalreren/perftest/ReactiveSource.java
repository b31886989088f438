package com.dalreren.perftest;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.observers.TestObserver;

/**
 * Push-style source of T; the subscribe and test overloads all attach an observer, differing only
 * in how callbacks are supplied and what handle is returned.
 */
public interface ReactiveSource<T> {

    void subscribe(Observer3<? super T> observer);

    @CheckReturnValue
    <E extends Observer3<? super T>> E subscribeWith(E observer);

    Disposable2 subscribe();

    @CheckReturnValue
    TestObserver<T> test();

    @CheckReturnValue
    TestObserver<T> test(boolean dispose);


    Disposable2 subscribe(ConsumerCallback<? super T> onNext);
    Disposable2 subscribe(ConsumerCallback<? super T> onNext, ConsumerCallback<? super Throwable> onErrorCallback);

    Disposable2 subscribe(BiConsumerCallback<? super T, ? super Throwable> onCallback);
}
