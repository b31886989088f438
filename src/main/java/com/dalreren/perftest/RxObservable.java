package com.dalreren.perftest;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.observers.TestObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Source of T items. Each subscribe overload takes a different set of callbacks.
 */
public interface RxObservable<T> {

    void subscribe(MaybeObserver<? super T> observer);

    /**
     * Subscribes the given consumer to this source.
     * @param onNext the consumer that accepts emitted items
     * @return the {@link Disposable} reference of the subscription
     */
    Disposable subscribe(Consumer<? super T> onNext);

    /**
     * Subscribes the given two consumers to this source.
     * @param onNext the consumer called with emitted items
     * @param onError the consumer called when the source fails
     * @return the {@link Disposable} reference of the subscription
     */
    Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError);

    /**
     * Adds a completion callback to onNext and onError.
     */
    Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete);

    Disposable subscribe();

    @CheckReturnValue
    <E extends MaybeObserver<? super T>> E subscribeWith(E observer);

    @CheckReturnValue
    TestObserver<T> test();

    @CheckReturnValue
    TestObserver<T> test(boolean dispose);

}
