package com.dalreren.perftest;

/**
 * Something that produces values of type T; {@link TypedSource} is one that also has a
 * {@link Lifecycle}. Callers name only the type.
 */
public interface Producer<T> {
}
