package com.dalreren.perftest;

/**
 * An event source's sending side: it gives out events of type {@code R}.
 */
public interface EventPublisher<R> {
}
