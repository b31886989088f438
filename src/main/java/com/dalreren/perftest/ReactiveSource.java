/*
 * Declares the subscription surface of a single-value reactive source, shaped like RxJava 2's
 * Single: subscribe with a SingleObserver, subscribeWith returning the observer passed in,
 * callback subscribes returning a Disposable, and test observers for assertions.
 */
package com.dalreren.perftest;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.observers.TestObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

public interface ReactiveSource<T> {

    void subscribe(SingleObserver<? super T> observer);

    @CheckReturnValue
    <E extends SingleObserver<? super T>> E subscribeWith(E observer);

    Disposable subscribe();

    @CheckReturnValue
    TestObserver<T> test();

    @CheckReturnValue
    TestObserver<T> test(boolean dispose);


    Disposable subscribe(Consumer<? super T> onNext);
    Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onErrorCallback);

    Disposable subscribe(BiConsumer<? super T, ? super Throwable> onCallback);
}
