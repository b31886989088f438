package com.dalreren.perftest;

/**
 * An event source's receiving side: it takes events of type {@code T}.
 */
public interface EventSubscriber<T> {
}
