package com.dalreren.perftest;

/**
 * Tests a value; may throw, and the operators that call it turn a throw into an error signal.
 */
public interface Predicate2<T> {

    boolean test(T t) throws Exception;
}
