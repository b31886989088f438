/*
 * Supplies a Reactive Streams Publisher of T for callers to subscribe to.
 */
package com.dalreren.perftest;

import org.reactivestreams.Publisher;

public interface FlowableSupplier<T> {
    Publisher<T> getSource();
}
