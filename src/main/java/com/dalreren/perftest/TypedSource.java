/*
 * Combines Producer and Lifecycle into one type with no members of its own.
 */
package com.dalreren.perftest;

public interface TypedSource<T> extends Producer<T>, Lifecycle {
}
