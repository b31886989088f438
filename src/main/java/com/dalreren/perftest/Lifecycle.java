package com.dalreren.perftest;

/**
 * Something with a lifecycle of its own; {@link TypedSource} joins it to {@link Producer}. Callers
 * name only the type.
 */
public interface Lifecycle {
}
