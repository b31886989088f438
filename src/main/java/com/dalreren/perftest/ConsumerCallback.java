package com.dalreren.perftest;

/**
 * Takes one value (an item, an error, a disposable ...) pushed by a reactive source; RxJava's
 * Consumer, so it can be handed to subscribe.
 */
public interface ConsumerCallback<T> extends io.reactivex.functions.Consumer<T> {
    void accept(T t) throws Exception;
}
