package com.dalreren.perftest;

/**
 * Takes one value (an item, an error, a disposable ...) pushed by a reactive source.
 */
public interface ConsumerCallback<T> {
    void accept(T t) throws Exception;
}
