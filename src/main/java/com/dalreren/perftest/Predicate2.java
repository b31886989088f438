package com.dalreren.perftest;

/**
 * Tests a value; may throw, and the operators that call it turn a throw into an error signal.
 * It is RxJava's Predicate, so operators such as filter take it.
 */
public interface Predicate2<T> extends io.reactivex.functions.Predicate<T> {

    boolean test(T t) throws Exception;
}
